package com.garvador.app.Tiiku.Duia.KJZ.net;

/**
 * The WeChat pages' server, relative to ApiFactory's wx address; the module makes no call on it yet.
 */
public interface WxService {
}
