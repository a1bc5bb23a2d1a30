package com.evdanix.specialarea.model.bean;

/**
 * Posted on EventBus when an auto sign-in has ended.
 */
public class SignInBean {
}
