/*
 * Holds a user with its attached review record and picks, field by field, which value to show: the
 * reviewed value while that review's status is "pending", otherwise the user's own value. setUser
 * derives userReview and reviewPending from the user in one step, so changing the user through it
 * keeps all three in step, while assigning the public fields directly does not. Getters return ""
 * rather than null when there is no user or review.
 */
package app.usercenter;

import android.text.TextUtils;

import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserReview;

public class UserProfileState {
    public User user;
    public UserReview userReview;
    public boolean reviewPending;

    public UserProfileState(User user) {
        setUser(user);
    }

    public void setUser(User user) {
        this.user = user;
        // A null user clears the review too, so no review from an earlier user is left behind.
        this.userReview = user == null ? null : user.userReview;
        // True only when both objects exist and the status is exactly "pending"; calling equals on
        // the literal also handles a null status.
        this.reviewPending = this.user != null && this.userReview != null && "pending".equals(this.userReview.status);
    }

    public String getAvatar() {
        if (user == null) {
            return "";
        }
        String base = user.avatar;
        String reviewValue = userReview != null ? userReview.avatar : null;
        return pickValue(base, reviewValue, reviewPending);
    }

    public String getProfile() {
        if (user == null) {
            return "";
        }
        String base = user.profile;
        String reviewValue = userReview != null ? userReview.profile : null;
        return pickValue(base, reviewValue, reviewPending);
    }

    public String getRejReadStatus() {
        // Unlike the getters that go through pickValue, this returns the review's field as is, so
        // it can be null when a review exists.
        return userReview != null ? userReview.rejReadStatus : "";
    }

    public String getReviewStatus() {
        return userReview != null ? userReview.status : "";
    }

    public String getSex() {
        // Sex has no reviewed counterpart, so pickValue is used only to turn a null or empty value
        // into "".
        return user != null ? pickValue(user.sex, null, false) : "";
    }

    public User getUser() {
        return user;
    }

    public String getUsername() {
        if (user == null) {
            return "";
        }
        String base = user.username;
        String reviewValue = userReview != null ? userReview.username : null;
        return pickValue(base, reviewValue, reviewPending);
    }

    public boolean isPending() {
        return reviewPending;
    }

    /**
     * An empty or null base becomes "", and reviewValue wins only when pending and non-empty. For
     * example, base "Tom" with review "Tim" and pending true gives "Tim"; with review "" it gives
     * "Tom"; base null with pending false gives "".
     */
    public String pickValue(String base, String reviewValue, boolean pending) {
        if (TextUtils.isEmpty(base)) {
            base = "";
        }
        if (pending && !TextUtils.isEmpty(reviewValue)) {
            return reviewValue;
        }
        return base;
    }
}
