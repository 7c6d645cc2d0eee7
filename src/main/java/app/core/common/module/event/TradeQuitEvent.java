package app.core.common.module.event;

/**
 * 退出交易登录事件
 */
public class TradeQuitEvent {
}
