/*
 * Builds one viewer page from its argument bundle. newInstance stores the path, title, text and
 * caption flag. onCreateView fills the views from them and starts the image load, and showCaption
 * updates both the flag and the view. The loader is handed in directly, so it lasts only as long
 * as this fragment instance.
 */
package com.ixlerel.dev1277512.app1481600;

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
 * One page of the viewer: the asset photo, its title and its caption. The caption state is kept in
 * the arguments, so a page rebuilt by the fragment manager shows it as last set.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Not kept in the arguments, so it is null after recreation until onCreateView makes one.
     */
    private ThumbnailCache loader;
    /**
     * Null until onCreateView runs; before then showCaption changes only the stored flag.
     */
    private View caption;

    public static PhotoViewerFragment newInstance(String path, String title, String text,
            boolean captionsVisible, ThumbnailCache loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("text", text);
        args.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.text)).setText(args.getString("text"));
        caption = view.findViewById(R.id.caption);
        // No animation on first display; the page simply opens in the stored state.
        showCaption(args.getBoolean("captionsVisible"), false);

        ImageView photo = view.findViewById(R.id.photo);
        // The long press reaches the screen's context menu.
        registerForContextMenu(photo);
        // A page rebuilt by the fragment manager after recreation has no loader handed in.
        if (loader == null) {
            loader = ThumbnailCache.create(getActivity());
        }
        String path = args.getString("path");
        // The tag is set before the load so that the callback's path check matches this view.
        photo.setTag(path);
        BitmapDrawable drawable = loader.load(path, new ImageLoadTask(photo, path));
        // A non-null result is set right away. Otherwise the ImageLoadTask sets the image when the
        // load ends, provided the tag still matches.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the caption; with refresh the change is animated.
     */
    public void showCaption(boolean state, boolean refresh) {
        // The flag is written first, so the state holds even when the view does not exist yet;
        // this needs the arguments that newInstance sets.
        getArguments().putBoolean("captionsVisible", state);
        if (caption != null) {
            caption.setVisibility(state ? View.VISIBLE : View.GONE);
            if (refresh) {
                // Posted so that the animation starts on a later pass of the UI thread, after the
                // visibility change.
                caption.post(new AnimationStarter(caption, AnimationUtils.loadAnimation(getActivity(),
                        state ? android.R.anim.fade_in : android.R.anim.fade_out)));
            }
        }
    }
}
