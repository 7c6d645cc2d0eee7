package ui.splash;

/**
 * 启动图显示事件
 */
public class SplashShowEvent {
}
