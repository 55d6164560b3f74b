/*
 * Mutable holder for one ad slot's settings, in the style of a data bean. Every field is nullable
 * and starts as null. Each setter stores its argument as given, with no validation, and each
 * getter returns that value unchanged, so callers must handle unset values themselves.
 */
package org.nordaren.easyads.bean;

import androidx.annotation.Nullable;

/**
 * 普通广告位配置
 */
public final class NormalAdCode {

    @Nullable
    private String aspectRatio;

    @Nullable
    private String codeId;

    /**
     * Boxed Boolean, so an unset flag stays null rather than false; callers must null-check before
     * unboxing.
     */
    @Nullable
    private Boolean enabled;

    /**
     * Also boxed, so auto-unboxing a null value throws a NullPointerException.
     */
    @Nullable
    private Integer renderType;

    @Nullable
    private String type;

    @Nullable
    public final String getAspectRatio() {
        return this.aspectRatio;
    }

    public final void setAspectRatio(@Nullable String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Nullable
    public final String getCodeId() {
        return this.codeId;
    }

    public final void setCodeId(@Nullable String codeId) {
        this.codeId = codeId;
    }

    @Nullable
    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public final Integer getRenderType() {
        return this.renderType;
    }

    public final void setRenderType(@Nullable Integer renderType) {
        this.renderType = renderType;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }
}
