/*
 * Builds ViewPager pages for a list of TBFile entries: a photo page shows a zoomable
 * SubsamplingScaleImageView, and any other media type gets a video page with a thumbnail, a play
 * button and the one MediaController held by the adapter. The list is copied in by setFiles.
 * addFile and removeFile edit it and call notifyDataSetChanged, which, together with
 * getItemPosition returning POSITION_NONE, makes the pager rebuild every page. Each page root is
 * tagged with its position and its image view with its TBFile. onPageLeft finds a page by the
 * position tag, and destroyItem reads the file tag. currentPosition decides which page resets its
 * zoom when its image becomes ready.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.CameraUtil;
import com.torsatra.tribeescam.util.ImageUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.torsatra.tribeescam.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Null until setFiles runs. getCount then returns 0, but getFile, addFile and removeFile would
     * throw NullPointerException.
     */
    private ArrayList<TBFile> files = null;
    /**
     * -1 means no page is current yet. Only the page at this position is reset to show the whole
     * image when its image is ready.
     */
    private int currentPosition = -1;
    TBFolder folder = null;
    /**
     * Created once per adapter and attached to every video page; onPageLeft hides it.
     */
    MediaController mediaController;
    /**
     * Shared by all video pages: set when a video page is built or a video completes, and cleared
     * by the next play tap, which then seeks to 0 before starting.
     */
    boolean shouldSeekStart = true;
    private Activity activity;

    private Context context;
    private LayoutInflater inflater;
    private View hostView;
    private Point screenSize;

    /**
     * context is the same activity; the display size is read once here.
     */
    public PhotoPagerAdapter(Activity act, View hv)
    {
        activity = act;
        context = this.activity;
        hostView = hv;
        screenSize = CameraUtil.getDisplaySize(act);
        mediaController = new MediaController(this.activity);
    }

    /**
     * Returns null for any position at or past the end. A negative position still reaches
     * ArrayList.get and throws IndexOutOfBoundsException.
     */
    public TBFile getFile(int position)
    {
        if ( position < this.files.size())
        {
            return this.files.get(position);
        }
        return null;
    }
    /**
     * position may be 0 to size; later files shift up by one. The rebuild that follows retags
     * every page with its new position.
     */
    public void addFile(int position, TBFile file)
    {
        this.files.add(position, file);
        this.notifyDataSetChanged();
    }
    /**
     * Makes position current and returns that page's image to its whole-image scale. If no
     * attached page carries that tag, only currentPosition changes and the controller is still
     * hidden.
     */
    public void onPageLeft(ViewPager pager, int position)
    {
        setCurrentPosition(position);
        View pageView = pager.findViewWithTag(position);
        if (pageView != null) {
            SubsamplingScaleImageView imageView = pageView.findViewById(R.id.touch_image_view);
            if (imageView != null) {
                imageView.resetScaleAndCenter();
            }
        }
        mediaController.hide();
    }
    public void setFolder(TBFolder folder)
    {
        this.folder = folder;
    }

    /**
     * Copies the caller's list, so later edits to it do not reach the adapter. No
     * notifyDataSetChanged is called here.
     */
    public void setFiles(List<TBFile> files) {
        this.files = new ArrayList<>(files);
    }
    /**
     * Later files shift down by one, and the rebuild retags the remaining pages; an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    public void removeFile(int position)
    {
        this.files.remove(position);
        this.notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) { this.currentPosition = position; }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's own file is read from the image view's tag, so a position past the end of
        // the list, for example after removeFile, is still cleaned up and removed.
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) ((View) object).findViewById(R.id.touch_image_view);
        // Video pages carry this tag too, because it is set before the media type check. Clearing
        // isLoading covers a page destroyed before onReady fired, and recycle releases the image
        // view's loaded image.
        TBFile pageFile = (TBFile) image.getTag();
        AppLog.logInfoFormat("destroyItem position ["+position+"], filePath : " + pageFile.filePath);
        pageFile.isLoading = false;
        image.recycle();

        ((ViewPager) container).removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        if (this.files != null) {
            return this.files.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is rebuilt after notifyDataSetChanged, so positions and tags match
        // the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager asks only for 0 to getCount()-1, so files must be set before the adapter is
        // attached.
        final TBFile file = files.get(position);

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.photoviewer_page, container, false);
        // onPageLeft depends on this tag.
        itemView.setTag(position);
        final ProgressBar progress = (ProgressBar) itemView.findViewById(R.id.image_loading);
        progress.setVisibility(View.VISIBLE);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.touch_image_view);
        imageView.setTag(file);
        final ImageView videoThumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail_view);
        final VideoView videoView = (VideoView) itemView.findViewById(R.id.video_view_play);
        final ImageView videoPlayImage = (ImageView) itemView.findViewById(R.id.video_play_image);
        // Every content view starts hidden and the progress bar shown; the branch below reveals
        // only what its media type needs.
        videoPlayImage.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        videoThumbnail.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.INVISIBLE);

        // May be null; both branches check it before use.
        String thumbnail = ImageUtils.resolveMediaPath(context, file.filePath, file.mediaType);

        // media type 1 is a photo, anything else is played as video
        if ( file.mediaType == 1 ) {
            // The rotation is applied after setImage, once the source is set.
            int orientationInt = ImageUtils.getOrientationFromPath(file.filePath);
            int degrees = ImageUtils.getRotationDegrees(orientationInt);
            // The file stays marked as loading until the ready callback or destroyItem clears
            // the flag.
            file.isLoading = true;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    file.isLoading = false;
					progress.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.requestLayout();

                    // Only the current page is reset to the whole image. Other pages keep their
                    // zoom until onPageLeft makes them current.
                    if ( position == currentPosition ) {
                        imageView.resetScaleAndCenter();
                    }
                }
            });

            // Example: for a readable 4000x3000 photo with a thumbnail, bounds gets 4000 and 3000,
            // and the thumbnail is shown as a preview until the full image is ready. If the size
            // can't be read, outWidth or outHeight is not positive, and the plain setImage path
            // runs without a preview.
            ImageSource image = ImageSource.uri(Uri.fromFile(new java.io.File(file.filePath)));
            // The library shows a preview only when it is given the full image's size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // decodeFile then fills only outWidth and outHeight and returns no bitmap, so the full
            // image is not decoded twice.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.filePath, bounds);
            if (thumbnail != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
                imageView.setImage(image.dimensions(bounds.outWidth, bounds.outHeight), ImageSource.uri(thumbnail));
            } else {
                imageView.setImage(image);
            }
            imageView.setOrientation(degrees);
        } else {
            // With no thumbnail, the progress bar stays visible and the thumbnail view stays
            // hidden until play is tapped.
            if ( thumbnail != null ) {
                videoThumbnail.setImageBitmap(BitmapFactory.decodeFile(thumbnail));
		        progress.setVisibility(View.GONE);
                videoThumbnail.setVisibility(View.VISIBLE);
            }
            // No video URI is set yet, so the source is only attached on the first play tap. The
            // flag is set so that this tap seeks to 0.
            videoView.seekTo(4000);
            shouldSeekStart = true;
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener()
                    {
                        public void onPrepared(MediaPlayer mp) {
                            // The thumbnail is hidden once the player is prepared, so the first
                            // frame replaces it.
                            videoThumbnail.setVisibility(View.GONE);
                        }
                    });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Returns the page to its state before play: thumbnail and play button shown,
                    // video hidden, and the next tap starting from 0.
                    videoView.seekTo(4000);
                    shouldSeekStart = true;
                    videoPlayImage.setVisibility(View.VISIBLE);
                    videoThumbnail.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                }
            });
            videoPlayImage.setVisibility(View.VISIBLE);
            videoPlayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URI is set again on each tap, which reloads the video before start.
                    Intent mediaIntent = new Intent();
                    mediaIntent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri video = Uri.parse("file://" + file.filePath);
                    videoView.setVideoURI(video);
                    if (shouldSeekStart) {
                        shouldSeekStart = false;
                        videoView.seekTo(0);
                    }
                    videoView.start();
                    videoView.setVisibility(View.VISIBLE);
                    videoPlayImage.setVisibility(View.INVISIBLE);
                }
            });
        }

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page roots must be FrameLayout, because this cast and the one in destroyItem assume it.
        return view == ((FrameLayout) object);
    }
}
