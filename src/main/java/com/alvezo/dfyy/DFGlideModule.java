/*
 * Registers the app's Glide module. Manifest parsing is off, so modules declared in manifest
 * metadata are ignored.
 */
package com.alvezo.dfyy;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 应用模块，注解处理器据此生成 GlideApp
 */
@GlideModule
public final class DFGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
