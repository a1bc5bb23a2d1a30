/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's defaults apply.
 */
package com.evdanix.ssx.lib_common;

import com.bumptech.glide.module.AppGlideModule;

public class GlideAppModule extends AppGlideModule {
}
