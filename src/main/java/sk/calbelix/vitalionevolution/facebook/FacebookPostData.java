/*
 * Holds the texts of a feed post and the listener that learns how the post ended. All fields start
 * as null and are never checked, so each getter returns null for any value that was not set.
 */
package sk.calbelix.vitalionevolution.facebook;

/**
 * The texts of a feed post and the listener told how the post ended.
 */
public class FacebookPostData {

	/**
	 * There are three callbacks, one for each way a post can end: it was posted, it failed, or it
	 * was cancelled.
	 */
	public interface OnPostToWallListener {
		void onSuccess();

		void onError();

		void onCancel();
	}

	private String name;
	private String caption;
	private String description;
	private String link;
	private String picture;
	private OnPostToWallListener onPostToWallListener;

	public String getName() {
		return name;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPicture() {
		return picture;
	}

	public OnPostToWallListener getOnPostToWallListener() {
		return onPostToWallListener;
	}

	public void setOnPostToWallListener(OnPostToWallListener onPostToWallListener) {
		this.onPostToWallListener = onPostToWallListener;
	}

}
