/*
 * Binds a colour setting to three seek bars and a preview swatch. Before any listener is attached,
 * the bars are set from the stored ints, with pure green as the default when nothing is stored.
 * After that, any bar change writes all three values back and repaints the preview.
 */
package sk.calbelix.vitalionevolution.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import sk.calbelix.vitalionevolution.EvolutionScene;
import sk.calbelix.vitalionevolution.R;
import sk.calbelix.vitalionevolution.ui.android.ManagedPreference;

/**
 * Vitalion colour set with red, green and blue seek bars (0 to 255, green by default as the scene
 * assumes). Each move stores the three ints under the scene's colour keys, which the running scene
 * follows.
 */
public class ColorPreference extends ManagedPreference {

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The seek bars and the preview are looked up in this layout on every bind.
		setLayoutResource(R.layout.color_settings);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		final View preview = view.findViewById(R.id.colorPreview);
		final SeekBar red = (SeekBar) view.findViewById(R.id.seekBarRed);
		final SeekBar green = (SeekBar) view.findViewById(R.id.seekBarGreen);
		final SeekBar blue = (SeekBar) view.findViewById(R.id.seekBarBlue);
		// The progress is set before the listeners are attached at the end, so loading the stored
		// values does not write them back.
		red.setProgress(getSharedPreferences().getInt(EvolutionScene.VITALION_COLOR_RED, 0));
		green.setProgress(getSharedPreferences().getInt(EvolutionScene.VITALION_COLOR_GREEN, 255));
		blue.setProgress(getSharedPreferences().getInt(EvolutionScene.VITALION_COLOR_BLUE, 0));
		preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
		final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// All three bars are read whichever one moved, so each write stores a complete
				// colour.
				final int r = red.getProgress();
				final int g = green.getProgress();
				final int b = blue.getProgress();
				// apply stores the values without waiting for the disk write; fromUser is ignored,
				// so changes made by code are stored too.
				getSharedPreferences().edit().putInt(EvolutionScene.VITALION_COLOR_RED, r)
						.putInt(EvolutionScene.VITALION_COLOR_GREEN, g)
						.putInt(EvolutionScene.VITALION_COLOR_BLUE, b).apply();
				preview.setBackgroundColor(Color.rgb(r, g, b));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		red.setOnSeekBarChangeListener(listener);
		green.setOnSeekBarChangeListener(listener);
		blue.setOnSeekBarChangeListener(listener);
	}

}
