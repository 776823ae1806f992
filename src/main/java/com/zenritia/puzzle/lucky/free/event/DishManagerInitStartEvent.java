/*
 * Empty marker class; the event's type is its only content.
 */
package com.zenritia.puzzle.lucky.free.event;

/**
 * 拼图盘初始化开始事件，玩家主动触发游戏的时候发送。
 * 用于提示玩家已经开始初始化。
 */

public class DishManagerInitStartEvent {
    public DishManagerInitStartEvent(){

    }
}
