package com.evdanix.duiba.base_core.http

/** A server answer's resInfo, typed. */
class BaseModle<T>(var resInfo: T? = null)
