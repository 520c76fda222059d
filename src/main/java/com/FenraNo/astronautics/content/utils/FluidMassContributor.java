package com.FenraNo.astronautics.content.utils;

/**
 * 液体质量贡献者接口。
 */
public interface FluidMassContributor {
    /** 计算当前液体的总质量（kg） */
    double getFluidMassKg();
}
