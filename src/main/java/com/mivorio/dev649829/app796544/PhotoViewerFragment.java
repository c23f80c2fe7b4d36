package com.mivorio.dev649829.app796544;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	private AdHelper imageCache;
	private View captionLayout;

	/**
	 * The cache goes in a field, not the arguments, so a page the system recreates loses it.
	 * onCreateView then fetches it again.
	 */
	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean captionsVisible, AdHelper imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captionLayout = view.findViewById(R.id.captionLayout);
		// INVISIBLE rather than GONE keeps the caption's space in the layout.
		captionLayout.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

		// A page restored by the pager was not handed the cache; it is the one cache of the app.
		if (imageCache == null) {
			imageCache = AdHelper.getInstance(getActivity());
		}
		String path = args.getString(ARG_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		// The tag names the path this view waits for. The load task fills the view only while the
		// tag still matches.
		photo.setTag(path);
		BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadTask(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			// Cleared as a successful task would clear it, which marks the view as served.
			photo.setTag(null);
		}
		registerForContextMenu(photo);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped with the view, so setCaptionVisible only stores the state while no view exists.
		captionLayout = null;
	}

	/** Shows or hides the title and caption, fading them when asked; a page not drawn yet keeps the state. */
	public void setCaptionVisible(boolean visible, boolean fade) {
		// Stored in the arguments so that a view created later starts in the same state.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionLayout != null) {
			captionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			if (fade) {
				// Posted, so the animation starts on the view's next message rather than at once.
				captionLayout.post(new AnimationStarter(captionLayout, AnimationUtils.loadAnimation(getActivity(),
						visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
			}
		}
	}
}
