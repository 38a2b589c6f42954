/*
 * Shows one image from a URL full-screen with pinch zoom, and tapping the photo closes the host
 * activity. newInstance stores the URL in the arguments, onCreate reads it, and initViewsAndEvents
 * sets up the zoom attacher and display options. onActivityCreated starts the load with those
 * options, and its listener uses both mAttacher and defaultOptions, so they must be set before it
 * runs. The listener toggles the progress bar and logs failure reasons.
 */
package com.pridezo.platformemp.ui.home.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.common.utils.TLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集图片详情
 */

public class AtlasImageDetailFrag extends BaseFragment {

    @BindView( R.id.image )
    ImageView mImageView;
    @BindView( R.id.loading )
    ProgressBar progressBar;
    PhotoViewAttacher mAttacher;
    String mImageUrl;
    DisplayImageOptions defaultOptions;

    /**
     * The URL travels in the arguments Bundle so it is still available when the fragment is
     * recreated.
     */
    public static AtlasImageDetailFrag newInstance( String url ) {
        AtlasImageDetailFrag frag = new AtlasImageDetailFrag();
        Bundle args = new Bundle();
        args.putString( "url", url );
        frag.setArguments( args );
        return frag;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Without arguments mImageUrl stays null, and the failure placeholder is what ends up
        // shown.
        mImageUrl = getArguments() != null ? getArguments().getString( "url" ) : null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_atlas_image_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Wraps the ImageView to add zoom and pan gestures.
        mAttacher = new PhotoViewAttacher( mImageView );
        // Any tap on the photo finishes the whole host activity, not just this fragment.
        mAttacher.setOnPhotoTapListener( ( view, x, y ) -> getActivity().finish() );
        // The same placeholder shows while loading and on failure. RGB_565 uses 2 bytes per pixel
        // instead of 4, halving bitmap memory. Results are cached in memory and on disk, so
        // reopening an image avoids another download.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading( R.mipmap.default_image_big )
                .showImageOnFail( R.mipmap.default_image_big )
                .imageScaleType( ImageScaleType.EXACTLY )
                .bitmapConfig( Bitmap.Config.RGB_565 )
                .cacheInMemory( true )
                .displayer( new SimpleBitmapDisplayer() )
                .cacheOnDisk( true );
        defaultOptions = builder.build();
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The load runs asynchronously, and the callbacks below drive the progress bar.
        ImageLoader.getInstance()
                .displayImage( mImageUrl, mImageView, defaultOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted( String imageUri, View view ) {
                        progressBar.setVisibility( View.VISIBLE );
                    }

                    @Override
                    public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
                        // The failure reason is turned into a message that is only logged; the
                        // user sees just the placeholder.
                        String message = null;
                        switch ( failReason.getType() ) {
                            case IO_ERROR:
                                message = "下载错误";
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                break;
                            case OUT_OF_MEMORY:
                                message = "图片太大无法显示";
                                break;
                            case UNKNOWN:
                                message = "未知的错误";
                                break;
                            default:
                                message = "未知的错误";
                                break;

                        }
                        TLog.e( message );
                        progressBar.setVisibility( View.GONE );
                    }

                    @Override
                    public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
                        progressBar.setVisibility( View.GONE );
                        // The drawable was replaced after the attacher was created, so update()
                        // recomputes zoom bounds for the new image size.
                        mAttacher.update();
                    }
                } );
    }
}
