/*
 * A pie-chart panel built from one inflated layout, which is this group's only child and is sized
 * to fill it. setData multiplies each value by 100 and gathers per-slice colors, then calls
 * updateChart. updateChart binds the layout's views and passes the percentages, colors, title and
 * stroke width to a BIPieView, along with a radius of one sixth of the screen width, and selects
 * slice 0. A tap on the item area reports the pie's selected position to the OnPfmSelectListener.
 * reset clears the data and the pie.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.FontLoader;

import java.text.DecimalFormat;
import java.util.List;

public class BISubPieView extends ViewGroup implements View.OnClickListener {
    private static final String TAG = BISubPieView.class.getSimpleName();
    List<Float> values;
    List<String> labels;
    private String title;
    ImageView arrowImage;
    TextView regionText;
    TextView infoText;
    TextView perInfoText;
    List<String> regions;
    /**
     * Stroke width passed to the pie on every updateChart.
     */
    private float strokeWidth = 7.0f;
    private RelativeLayout itemContainer;
    /**
     * One entry per value, each value times 100; rebuilt by setData.
     */
    private float[] percents;
    int[]  colors;
    private Context mContext;
    private View rootView;
    DecimalFormat formatter = new DecimalFormat("###,###,###");
    private RelativeLayout itemLayout;
    private BIPieView pieView;
    private LinearLayout emptyDataLayout;

    /**
     * Null until updateChart binds it.
     */
    private TextView unitText;

    Typeface typeface;

    private OnPfmSelectListener clickListener;

    List<Integer> valueColors;
    List<Integer> pieColors;
    public BISubPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
       initView();
    }

    private void initView() {
        typeface = FontLoader.loadTypeface(mContext, "font/helveticabold.ttf");
        AppLogger.logErrorTag(TAG, "initview");
        // Inflated without a parent, so addView gives it default WRAP_CONTENT params, which
        // onMeasure then reads.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.wuba_view_bi_sub_pie_view, null);

        itemLayout = (RelativeLayout) rootView.findViewById(R.id.item_layout);
        emptyDataLayout = (LinearLayout) rootView.findViewById(R.id.empty_data);
        
        itemLayout.setOnClickListener(this);

        addView(rootView);
    }


    /**
     * Drops the data lists and resets the pie if updateChart has already bound it. Colors, labels
     * and title stay until the next setData.
     */
    public void reset() {
        percents = null;
        values = null;
        regions = null;
        if(pieView != null) {
            pieView.reset();
        }

    }

    public void setClickListener(OnPfmSelectListener listener) {
        this.clickListener = listener;
    }

    /**
     * unitText is bound only in updateChart, so this must follow setData. info needs at least four
     * characters or setSpan throws. Characters 2 to 4 are small and 0 to 3 are bold, so both apply
     * at index 2.
     */
    public void setUnitText(String info) {
        SpannableString builder = new SpannableString(info);
        builder.setSpan(new AbsoluteSizeSpan(8, true), 2, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitText.setText(builder);
    }

    /**
     * values and itemColors must be non-null, and itemColors must be at least as long as values.
     * Example: values 0.25 and 0.75 give percents 25 and 75 and take the first two itemColors. The
     * method ends by redrawing through updateChart.
     */
    public void setData(List<Float> values, String title, List<String> regions, List<Integer> itemColors,
                        List<Integer> pieColors, List<String> labels, List<Integer> regionColors) {
        this.values = values;
        this.pieColors = pieColors;
        this.labels = labels;

        percents = null;
        percents = new float[values.size()];
        colors = new int[values.size()];

        for(int i = 0; i < values.size(); i++) {
            percents[i]  = values.get(i) * 100;
            colors[i] = itemColors.get(i);
        }

        this.title = title;
        this.regions = regions;
        this.valueColors = regionColors;

        updateChart();
    }

    /**
     * Rebinds the child views on every call, then configures the pie from the fields that setData
     * filled.
     */
    public void updateChart() {
        pieView = null;
        itemContainer = (RelativeLayout) rootView.findViewById(R.id.item_layout);
        arrowImage = (ImageView) rootView.findViewById(R.id.arrow);
        regionText = (TextView) rootView.findViewById(R.id.text_item_region);
        infoText = (TextView) rootView.findViewById(R.id.text_item_info);
        pieView = (BIPieView) rootView.findViewById(R.id.parbar_view);
        unitText = (TextView) rootView.findViewById(R.id.unit_txt);
        perInfoText = (TextView) rootView.findViewById(R.id.per_info);

        // Rebuilding from the plain string drops spans left by an earlier call, so repeated calls
        // do not stack them. The text needs at least four characters.
        SpannableString str = new SpannableString(unitText.getText().toString());
        str.setSpan(new AbsoluteSizeSpan(8, true), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitText.setText(str);

        pieView.setZoomEnabled(true);

        if(values != null) {
            AppLogger.logDebugTag("Upitems", values.size() + "");
        }


        pieView.setValues(percents);
        pieView.setMode(BIPieView.DEFAULT_MODE);
        pieView.setStrokeWidth(strokeWidth);
        pieView.setAmount(title);
        pieView.setColorIndexes(colors);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The radius is one sixth of the screen width with integer division: 1080 px gives 360,
        // then 180.
        int dimension = dm.widthPixels / 3;
        pieView.setRadius(dimension / 2);
        pieView.addListener(new PieViewListener(this));

        // Runs last so the pie already has its values, colors and listener when slice 0 is
        // selected.
        pieView.select(0, true, true);
    }

    @Override
    public void onClick(View v) {
        // pieView is null until updateChart runs, so taps before setData are ignored.
        if(clickListener != null && pieView != null) {
            clickListener.onPfmItemClick(pieView.getSelectedPosition());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is laid out. It is rootView, added in initView, and it fills the
        // group's bounds.
        final View child = getChildAt(0);
        child.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs whatever their mode, so this view claims the full offered
        // size.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A child whose width or height param is 0 keeps spec 0, which is UNSPECIFIED with
            // size 0.
            int childWidthSpec = 0;
            int childHeightSpec = 0;
            if (params.width > 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(params.width,
                        MeasureSpec.EXACTLY);
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(w,
                        MeasureSpec.EXACTLY);
            } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // WRAP_CONTENT children, as rootView is by default, may use up to the full width;
                // the height branch below does the same.
                childWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            }

            if (params.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height,
                        MeasureSpec.EXACTLY);
            } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(h,
                        MeasureSpec.EXACTLY);
            } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(h,
                        MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
    }
}
