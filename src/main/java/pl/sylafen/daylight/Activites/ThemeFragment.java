/*
 * Lets the user pick five theme colours for the light or dark section named by the section_number
 * argument. bindViews tags each button with its preference key, then paints it from the stored
 * colour with black or white text. onViewCreated then attaches one shared ThemeButtonListener to
 * all five buttons. A click opens ColorPickerDialog at the button's current colour, and
 * ColorPickedCallback saves the choice under that button's tag.
 */
package pl.sylafen.daylight.Activites;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvofen.picker.ColorPickerDialog;

import pl.sylafen.daylight.R;

/**
 * Fragment z przyciskami do wyboru kolorów motywu.
 */
public class ThemeFragment extends Fragment
{	/**
	 * Przyciski do zmiany motywów
	 */
	private Button backgroundButton, mainLabelButton, subLabelButton, mainValueButton, subValueButton;

	/**
	 * Zwraca nazwę zakładki
	 * @return String
	 */
	private String getSectionName()
	{
		// Reads the number stored by newInstance: 1 gives "light" and 2 gives "dark".
		int sectionNumber = getArguments().getInt("section_number");

		if(sectionNumber == 1)
			return "light";

		if(sectionNumber == 2)
			return "dark";

		// Any other number gives the literal text "null", so the keys become, for example,
		// "pref_null_background".
		return "null";
	}

	public static ThemeFragment newInstance(int sectionNumber)
	{
		ThemeFragment fragment = new ThemeFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public ThemeFragment() { }

	/**
	 * Pokazuje ekran wyboru koloru
	 * @param button Obiekt Button, którego kolor ma być edytowany
	 */
	void showColorPicker(Button button)
	{	int initialColor = 0;

		// After bindViews has run, the backgrounds are ColorDrawables. Any other background fails
		// the cast, the exception is logged, and the picker starts from 0.
		try { initialColor = ((ColorDrawable) button.getBackground()).getColor(); }
		catch (Exception e) { e.printStackTrace(); }

		// The callback keeps this button, so the chosen colour is applied to it and saved under
		// its tag.
		new ColorPickerDialog(getActivity(), initialColor, new ColorPickedCallback(this, button)).show();
	}

	/**
	 * Zwraca kolor (czarny lub biały) kontrastujący się z podanym
	 * @param color int
	 * @return int
	 */
	int contrastColor(int color)
	{
		// The masks drop alpha. Example: 0xFFFFCC00 gives 255, 204 and 0. The average, 153, is
		// above 0x88 (136), so the text is black. For the default black, the average is 0, so the
		// text is white.
		int red = (color & 0xFF0000) >> 16;
		int green = (color & 0x00FF00) >> 8;
		int blue = (color & 0x0000FF);

		return (red+green+blue)/3 > 0x88 ? Color.BLACK : Color.WHITE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	return inflater.inflate(R.layout.fragment_act__themes, container, false);
	}

	public void bindViews(View rootView)
	{
		String name = getSectionName();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		backgroundButton = (Button) rootView.findViewById(R.id.btn_background);
		mainLabelButton = (Button) rootView.findViewById(R.id.btn_main_label);
		subLabelButton = (Button) rootView.findViewById(R.id.btn_sub_label);
		mainValueButton = (Button) rootView.findViewById(R.id.btn_main_value);
		subValueButton = (Button) rootView.findViewById(R.id.btn_sub_value);

		// Each tag is a preference key, for example "pref_dark_mainLabel" in section 2.
		// ColorPickedCallback saves under these keys, and the reads below use the same strings.
		backgroundButton.setTag("pref_"+name+"_background");
		mainLabelButton.setTag("pref_"+name+"_mainLabel");
		subLabelButton.setTag("pref_"+name+"_subLabel");
		mainValueButton.setTag("pref_"+name+"_mainValue");
		subValueButton.setTag("pref_"+name+"_subValue");

		try
		{	int color;

			// A missing key gives opaque black, 0xFF000000, with white text. A value stored with
			// another type makes getInt throw, and the catch then skips every button not yet
			// painted.
			color = sharedPreferences.getInt("pref_"+name+"_background", 0xFF000000);
			backgroundButton.setBackgroundColor(color);
			backgroundButton.setTextColor(contrastColor(color));

			color = sharedPreferences.getInt("pref_"+name+"_mainLabel", 0xFF000000);
			mainLabelButton.setBackgroundColor(color);
			mainLabelButton.setTextColor(contrastColor(color));

			color = sharedPreferences.getInt("pref_"+name+"_subLabel", 0xFF000000);
			subLabelButton.setBackgroundColor(color);
			subLabelButton.setTextColor(contrastColor(color));

			color = sharedPreferences.getInt("pref_"+name+"_mainValue", 0xFF000000);
			mainValueButton.setBackgroundColor(color);
			mainValueButton.setTextColor(contrastColor(color));

			color = sharedPreferences.getInt("pref_"+name+"_subValue", 0xFF000000);
			subValueButton.setBackgroundColor(color);
			subValueButton.setTextColor(contrastColor(color));
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{
		super.onViewCreated(rootView, savedInstanceState);

		// bindViews looks up the buttons, so it must run before the listeners are attached.
		bindViews(rootView);

		ThemeButtonListener listener = new ThemeButtonListener(this);

		backgroundButton.setOnClickListener(listener);
		mainLabelButton.setOnClickListener(listener);
		subLabelButton.setOnClickListener(listener);
		mainValueButton.setOnClickListener(listener);
		subValueButton.setOnClickListener(listener);
	}
}
