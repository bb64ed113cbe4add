/*
 * Pairs an int picture resource with an effect id; both are set in the constructor and can be
 * replaced later through the setters.
 */
package com.lordalix.cn.karaoke;

public class EffectResource {
    /**
     * 资源图片
     */
    private int resPic;
    /**
     * 是那一种音效
     */
    private int effectId;

    public EffectResource(int resPic, int effectId) {
        this.resPic = resPic;
        this.effectId = effectId;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getResPic() {
        return resPic;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public void setResPic(int resPic) {
        this.resPic = resPic;
    }
}
