package org.nordaren.easyads.bean;

import l0.e_2;

/**
 * 普通广告位配置
 */
public final class NormalAdCode {

    @e_2
    private String aspectRatio;

    @e_2
    private String codeId;

    /**
     * Boxed, so an unset value stays null; unboxing getEnabled() into a boolean throws
     * NullPointerException.
     */
    @e_2
    private Boolean enabled;

    /**
     * Boxed like enabled, with no default of zero, so callers must handle null before using it as
     * an int.
     */
    @e_2
    private Integer renderType;

    @e_2
    private String type;

    @e_2
    public final String getAspectRatio() {
        return this.aspectRatio;
    }

    public final void setAspectRatio(@e_2 String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @e_2
    public final String getCodeId() {
        return this.codeId;
    }

    public final void setCodeId(@e_2 String codeId) {
        this.codeId = codeId;
    }

    @e_2
    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(@e_2 Boolean enabled) {
        this.enabled = enabled;
    }

    @e_2
    public final Integer getRenderType() {
        return this.renderType;
    }

    public final void setRenderType(@e_2 Integer renderType) {
        this.renderType = renderType;
    }

    @e_2
    public final String getType() {
        return this.type;
    }

    public final void setType(@e_2 String type) {
        this.type = type;
    }
}
