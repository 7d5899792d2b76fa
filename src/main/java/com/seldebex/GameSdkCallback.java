/*
 * Single-method callback that reports whether showing an ad at adPos succeeded.
 */
package com.seldebex;

/**
 * 游戏sdk回调
 */
public interface GameSdkCallback
{
    void OnShow(boolean isSuccess,String adPos);

}
