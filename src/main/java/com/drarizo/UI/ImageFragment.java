/*
 * Fragment that shows one image from a URL. newInstance stores the URL in the argument bundle,
 * onCreate reads it back, and onCreateView inflates the layout and starts a Glide load into its
 * ImageView with a default placeholder. The host must implement ImageInteractionListener, or
 * onAttach throws. The listener is held from onAttach to onDetach, and the interface declares no
 * methods.
 */
package com.drarizo.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarizo.kitchen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageFragment extends Fragment
{
    private ImageInteractionListener listener;
    private String imageUrl;
    private View rootView;

    private Context context;
    private ImageView imageView;

    public ImageFragment()
    {
    }

    /**
     * The URL is kept in the arguments rather than a field, so a fragment recreated by the system
     * through the empty constructor still finds it.
     */
    public static ImageFragment newInstance(String imageUrl)
    {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadImage()
    {
        context = getContext();
        imageView = rootView.findViewById(R.id.iv);
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        // The placeholder option is applied before into starts the load, so it covers the view
        // while the image downloads.
        request.apply(new RequestOptions().placeholder(R.drawable.default_img));
        request.into(imageView);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof ImageInteractionListener)
        {
            listener = (ImageInteractionListener) context;
        }
        else
        {
            // Fails at attach time, so a host without the interface is caught as soon as the
            // fragment is added.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        // Must run after rootView is assigned, since loadImage looks up the ImageView inside it.
        loadImage();
        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface ImageInteractionListener
    {
    }
}
