package app.feedback.model;

/**
 * Posted once the login password has been changed; the password pages that led there close on it.
 */
public class PwdModifySuccessEvent {
}
