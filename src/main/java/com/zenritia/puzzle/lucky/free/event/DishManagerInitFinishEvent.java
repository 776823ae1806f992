/*
 * Carries no data; posting an instance is the whole signal.
 */
package com.zenritia.puzzle.lucky.free.event;

public class DishManagerInitFinishEvent {
    //当拼图盘内初始化完成后，事件通知，进行下一步创建游戏拼图的方法。
    public DishManagerInitFinishEvent(){

    }
}
