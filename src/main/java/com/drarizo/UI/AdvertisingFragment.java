/*
 * Shows one ad image loaded with Glide from imageUrl and attaches a click listener to it. Both
 * URLs arrive through the arguments bundle built by newInstance and read in onCreate. onCreateView
 * inflates the layout and then calls initView. The host must implement AdvertisingFragmentListener
 * or attaching fails.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarizo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AdvertisingFragment.AdvertisingFragmentListener} interface.
 * Use the {@link AdvertisingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdvertisingFragment extends Fragment {
    private AdvertisingFragmentListener listener;

    private View rootView;
    private ImageView imageView;
    private Context context;
    private String imageUrl;
    String advertisingUrl;

    private void initView() {
        // initView runs from onCreateView, after onCreate has read the arguments, so imageUrl is
        // already set here.
        context = getContext();

        imageView = rootView.findViewById(R.id.image_ad);

        RequestOptions options = new RequestOptions()
                .placeholder(2131427357);

        // The placeholder stays until Glide delivers the image.
        Glide.with(context).load(imageUrl).apply(options).into(imageView);

        imageView.setOnClickListener(new AdvertisingLinkListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs at attach time, so a wrong host fails at once with a RuntimeException.
        if (context instanceof AdvertisingFragmentListener) {
            listener = (AdvertisingFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built with the plain constructor, both URLs stay null.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            advertisingUrl = getArguments().getString("advertisingUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_advertising, container, false);

        initView();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static AdvertisingFragment newInstance(String imageUrl, String advertisingUrl) {
        AdvertisingFragment fragment = new AdvertisingFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("advertisingUrl", advertisingUrl);
        // Arguments are kept when the system re-creates the fragment, unlike constructor
        // parameters.
        fragment.setArguments(args);
        return fragment;
    }

    public interface AdvertisingFragmentListener {
    }
}
