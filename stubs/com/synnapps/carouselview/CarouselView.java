// Stand-in for CarouselView (com.synnapps.carouselview), written for this project from its
// callers; the library is not served by Maven Central. It shows pageCount pages, one ImageView
// each, asks the ImageListener to fill every page, and shows one page at a time: a horizontal
// fling moves to the next or previous page. The library's indicator and auto-scroll are not
// reproduced. The app inflates it from XML (R.layout.carousel_layout, id carouselView), hence the
// (Context, AttributeSet) constructor.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CarouselView extends FrameLayout {

    private final List<ImageView> pages = new ArrayList<>();
    private final GestureDetector swipes;
    private ImageListener imageListener;
    private int currentPage;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                showPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    /** Sets how many pages there are; the pages are made anew only when the count changes. */
    public void setPageCount(int pageCount) {
        int count = Math.max(0, pageCount);
        if (count == pages.size()) return;
        for (ImageView page : pages) removeView(page);
        pages.clear();
        for (int i = 0; i < count; i++) {
            ImageView page = new ImageView(getContext());
            pages.add(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fillPages();
        showPage(currentPage);
    }

    /** Sets the listener and asks it at once to fill every page, in position order. */
    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        fillPages();
    }

    private void fillPages() {
        if (imageListener == null) return;
        for (int i = 0; i < pages.size(); i++) {
            imageListener.setImageForPosition(i, pages.get(i));
        }
    }

    private void showPage(int page) {
        if (pages.isEmpty()) {
            currentPage = 0;
            return;
        }
        currentPage = Math.max(0, Math.min(page, pages.size() - 1));
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == currentPage ? View.VISIBLE : View.GONE);
        }
    }

    // The pages are not clickable, so touches on them come here.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
