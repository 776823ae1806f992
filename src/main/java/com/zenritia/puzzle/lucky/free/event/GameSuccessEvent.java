/*
 * No fields or logic, so only its type reaches receivers.
 */
package com.zenritia.puzzle.lucky.free.event;

/**
 * 游戏成功需要通知PlayFragmen，进行successView的展示操作。
 */

public class GameSuccessEvent {
    public GameSuccessEvent(){

    }
}
