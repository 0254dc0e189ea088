/*
 * Shows a drawable as a settings row at a fixed pixel size, and opens a link in a browser when the
 * image is tapped if a link is given. The XML-inflating constructors read the image, link and size
 * attributes into fields once, and onCreateView later builds the row from those fields. The
 * one-argument constructor reads nothing, so the image id and sizes stay 0 and the link stays
 * null.
 */
package sk.calbelix.vitalionevolution.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sk.calbelix.vitalionevolution.R;

/**
 * Preference item in which user can add image in preference activity
 */
public class ImagePreference extends Preference {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    private static final String ANDROIDNS = "http://schemas.android.com/apk/res/android";
    private int imageRes;
    private String link;
    private int width;
    private int height;

    public
    ImagePreference(Context context) {
        super(context);
    }

    public
    ImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setValuesFromXml(attrs);
    }

    public
    ImagePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setValuesFromXml(attrs);
    }

    private
    void setValuesFromXml(AttributeSet attrs) {
        // Gives 0 when the android src attribute is absent.
        imageRes = attrs.getAttributeResourceValue(ANDROIDNS, "src", 0);
        // Null when the attribute is absent, which later turns off the click handler.
        link = attrs.getAttributeValue("www.calbelix.sk", "link");

        // layout_width must be present and numeric, with an optional "dip" or "px" suffix. A null
        // value throws NullPointerException, and a non-numeric value throws NumberFormatException,
        // both from the constructor. Dips are turned into pixels for the screen's density and the
        // fraction is dropped, so "12.5dip" gives 12 at density 1.
        float density = getContext().getResources().getDisplayMetrics().density;
        String size = attrs.getAttributeValue(ANDROIDNS, "layout_width");
        if (size.endsWith("dip")) {
            width = (int) (Float.parseFloat(size.substring(0, size.length() - 3)) * density);
        } else if (size.endsWith("px")) {
            width = (int) Float.parseFloat(size.substring(0, size.length() - 2));
        } else {
            width = (int) Float.parseFloat(size);
        }

        // Height is parsed by the same rules as width, with the same exceptions and truncation.
        size = attrs.getAttributeValue(ANDROIDNS, "layout_height");
        if (size.endsWith("dip")) {
            height = (int) (Float.parseFloat(size.substring(0, size.length() - 3)) * density);
        } else if (size.endsWith("px")) {
            height = (int) Float.parseFloat(size.substring(0, size.length() - 2));
        } else {
            height = (int) Float.parseFloat(size);
        }
    }

    @Override
    protected
    View onCreateView(ViewGroup parent) {
        // Starts as null so that a failed inflation returns null. A failure after inflation
        // returns the layout as far as it was set up.
        RelativeLayout imagePreference = null;
        try {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imagePreference = (RelativeLayout) li.inflate(R.layout.imageview_preferences, parent, false);

            ImageView iv = (ImageView) imagePreference.findViewById(R.id.image);
            // The stored sizes are in pixels.
            iv.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            iv.setImageResource(imageRes);

            // The click handler is attached only for a non-empty link, so a missing or empty link
            // leaves the image inert.
            if (link != null && !"".equals(link)) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public
                    void onClick(View v) {
                        // ACTION_VIEW with the parsed Uri lets the system pick an app that handles
                        // the link's scheme.
                        Intent openLinkInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        getContext().startActivity(openLinkInBrowser);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building the row is logged rather than thrown.
            Log.e(TAG, "Error creating ImageView preference", e);
        }

        return imagePreference;
    }

}
