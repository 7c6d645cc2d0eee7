/*
 * Declares an empty model class with no fields or methods.
 */
package app.feedback.model;

public class FeedbackRepository {
}
