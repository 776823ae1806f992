package com.zenritia.puzzle.lucky.free.event;

//用于发布当前游戏的时间显示(时间+1结果处理)
public class TimeEvent {
}
