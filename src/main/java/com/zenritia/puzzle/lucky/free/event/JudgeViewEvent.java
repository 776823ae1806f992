package com.zenritia.puzzle.lucky.free.event;

/**
 * TA的用处：
 *  PlayIngFragmen 会拿到一个自定义的拼图盘（PuzzleDish extends View）。
 *  玩家一旦触摸了拼图盘之后，PuzzleDish 会触发 修改TextView的时间显示。
 *  PlayIngFragmen 拿到拼图盘的事件（发消息的时候会发送触摸的角标），在经过逻辑处理（判断）后，PlayFragmen会将“可以移动触发移动”的事件通知给 PuzzleDish
 *  PuzzleDish拿到事件后，会进行响应。
 */

public class JudgeViewEvent {
    public int index;
    public int x;
    public int y;
    /**
     * The int casts truncate toward zero. For example, 12.9 becomes 12 and -0.5 becomes 0.
     */
    public JudgeViewEvent(int index, float x, float y){
        this.index = index;
        this.x = (int) x;
        this.y = (int) y;
    }
}
