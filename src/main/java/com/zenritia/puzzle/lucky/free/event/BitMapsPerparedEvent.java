/*
 * Has no fields, so receivers react to its type alone.
 */
package com.zenritia.puzzle.lucky.free.event;

/**
 * 每张图的 拆分图片准备就绪。eventbus消息。
 */

public class BitMapsPerparedEvent {
    public BitMapsPerparedEvent(){

    }
}
