package com.zenritia.puzzle.lucky.free.event;

/**
 * 主页面中，因为点击了image控件之后需要 展示广告。所以注册的消息
 * 在销毁activity时，进行消息解绑。
 * 当主界面的图片被点击后 就给主界面发个消息 ShowMainInterAdEvent
 * 主界面接到消息 随机进行一个插屏广告展示。
 */

public class ShowMainInterAdEvent {
}
