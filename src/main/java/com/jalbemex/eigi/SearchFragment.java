/*
 * Shows the food list in three modes, normal browse or search, favorites and history, chosen by
 * two flags that handleIntent clears. refresh is the central step: it sets the filter button,
 * title and status bar, then either loads history or calls runSearch, which builds SQL selection
 * and sort strings from the activity settings and queries the food content provider into a fresh
 * adapter. showFilterDialog builds category and country check boxes, and applyFilters turns their
 * states into the filter strings stored in settings. The listener classes work on this fragment
 * through its package-private fields.
 */
package com.jalbemex.eigi;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbemex.eigi.data.DBTools;
import com.jalbemex.eigi.data.GIFoodInfo;
import com.jalbemex.eigi.data.GroupItem;
import com.jalbemex.eigi.data.HistoryInfo;
import com.jalbemex.eigi.db.FoodDatabase;
import com.jalbemex.eigi.tools.GiDisplayTables;

import java.util.ArrayList;

public class SearchFragment extends Fragment
{
	/**
	 * Host activity, set in onCreateView and again in onResume if still null; every listener
	 * reaches settings and navigation through it.
	 */
	ActivityMain activity;
	ArrayAdapter<GIFoodInfo> searchAdapter;
	TextView statusText;
    /**
     * Shows either search results or history; its adapter and click listener are replaced on each
     * fill.
     */
    private ListView listView;

	private View statusView;
	private View cancelButton;

	/**
	 * First visible row saved by onPause in normal mode and restored after the next normal-mode
	 * search.
	 */
	private int savedScrollPosition;

    private View rootView;
    FloatingActionButton filterButton;

	/**
	 * Set just before code clears an all box, so its listener ignores that one change instead of
	 * unchecking every box.
	 */
	boolean skipAllCategoriesEvent;
	boolean skipAllCountriesEvent;

	CheckBox allCategoriesBox;
	CheckBox allCountriesBox;

	/**
	 * Indexed by category number; index 0 is never filled, since categories start at 1 both here
	 * and in the stored filter.
	 */
	CheckBox[] categoryBoxes = new CheckBox[GiDisplayTables.categoryNames.length];
    /**
     * Sized to the country count when the dialog builds the country panel; null until then.
     */
    CheckBox[] countryBoxes;

	ArrayList<String> countryNames = new ArrayList<String>();
	/**
	 * Text actually searched: in normal mode refresh copies query into it, in favorites mode it is
	 * moved into query and emptied.
	 */
	String searchText;
    ArrayAdapter<HistoryInfo> historyAdapter;
	/**
	 * With both mode flags false the fragment shows the normal list; handleIntent clears both.
	 */
	boolean historyMode;
	boolean favoritesMode;
	/**
	 * Query from the last intent; it is null when the intent has no query extra, which runSearch
	 * turns into an empty search.
	 */
	String query;

	/**
	 * searchText starts empty so refresh and runSearch can call length on it before any intent
	 * arrives.
	 */
	public SearchFragment()
	{
		searchText = "";
	}

	/**
	 * Adds one message row with id -1, which the adapter draws as plain text and the click
	 * listener treats as no result. Favorites mode shows the empty favorites text; otherwise the
	 * query is embedded, e.g. "rice" gives no_result + " rice" + more_go_fast.
	 */
	private void addNoResultItem(String query)
	{
		GIFoodInfo foodItem = new GIFoodInfo();
		foodItem._id = -1;
		foodItem.GI = 0;

		if (favoritesMode)
		{
			foodItem.Name = getString(R.string.no_favorites);
		}
		else
		{
			foodItem.Name = getResources().getString(R.string.no_result) + " " + query + getResources().getString(R.string.more_go_fast);
		}

		searchAdapter.add(foodItem);
	}

	/**
	 * Reads the dialog boxes, stores both filters and refreshes, so both panels must have been
	 * built by showFilterDialog first. Categories become box indexes, e.g. boxes 2 and 5 give
	 * "2,5"; countries become quoted tags, e.g. "'A','B'". A checked all box leaves the filter
	 * empty, which runSearch reads as no restriction.
	 */
	final void applyFilters()
	{
		String selectedCategories = "";

		if (!allCategoriesBox.isChecked())
		{
			for (int i = 1; i < categoryBoxes.length; i++)
			{
				if (categoryBoxes[i].isChecked())
				{
					selectedCategories += (i + ",");
				}
			}
		}

		// Drops the trailing comma left by the loop; the same is done for countries below.
		if (selectedCategories.length() > 0)
		{
			selectedCategories = selectedCategories.substring(0, selectedCategories.length() - 1);
		}

		setCategoryFilter(selectedCategories);
		// The same variable is reused to build the country list.
		selectedCategories = "";

		if (!allCountriesBox.isChecked())
		{
			for (int i = 0; i < countryBoxes.length; i++)
			{
				if (countryBoxes[i].isChecked())
				{
					selectedCategories += "'" + countryBoxes[i].getTag() + "',";
				}
			}
		}

		if (selectedCategories.length() > 0)
		{
			selectedCategories = selectedCategories.substring(0, selectedCategories.length() - 1);
		}

		setCountryFilter(selectedCategories);
		refresh();
	}

    /**
     * Fills a new history adapter newest first by walking the stored list backwards and stopping
     * after historySize entries; e.g. with 10 entries and historySize 3, entries 9, 8 and 7 are
     * shown. An empty history gives one message row with id -1.
     */
    private void loadHistory()
    {
        historyAdapter = new HistoryAdapter(this, activity, R.layout.history_item);
        historyAdapter.clear();
        int processed = 0;

		if (activity.settings.history.size() > 0)
		{
			for (int i = activity.settings.history.size() - 1; i >= 0 && processed != activity.settings.historySize; i--)
			{
				processed++;
				historyAdapter.add(activity.settings.history.get(i));
			}
		}
		else
		{
			HistoryInfo info = new HistoryInfo();
			info._id = -1;
			info.GI = -1;
			info.Name = getString(R.string.no_history);
			historyAdapter.add(info);
		}

        listView.setAdapter(historyAdapter);
        // The click listener is replaced too, since runSearch puts a different one on the same
        // list.
        listView.setOnItemClickListener(new HistoryClickListener(this));
    }

	/**
	 * Chooses what to show from an incoming intent and leaves favorites and history mode. A search
	 * action refreshes with the query extra; a view action from a suggestion parses the food id
	 * from the last path segment and opens it after 100 ms through the activity handler, falling
	 * back to the full list when the segment is not a number; any other intent shows the full
	 * list. Other exceptions are printed and dropped.
	 */
	void handleIntent(Intent intent)
	{
		try
		{
			favoritesMode = false;
			historyMode = false;

			query = intent.getStringExtra(SearchManager.QUERY);

			if (Intent.ACTION_SEARCH.equals(intent.getAction())) // обработка пользовательского поиска
			{
				refresh();
			}
			else if (Intent.ACTION_VIEW.equals(intent.getAction())) // обработка суггестов поиска при помощи контент-провайдера.
			{
				Uri data = intent.getData();

				try {
					final int id = Integer.parseInt(data.getLastPathSegment());
                    activity.handler.postDelayed(new OpenItemRunnable(this, id), 100);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
					query = "";
					refresh();
				}
			}
			else // открытие приложения по умолчанию
			{
				query = "";
				refresh();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Redraws the fragment for its current mode: it asks the activity to show the fragment if
	 * hidden, sets the filter button, title and status bar, fills the list, and lets the activity
	 * update its UI last. It uses the views found in onCreateView, so it needs that to have run.
	 */
	public void refresh()
	{
        if (!isVisible())
        {
			try
            {
                activity.showFragment(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

		if (favoritesMode || historyMode)
		{
            filterButton.setVisibility(View.GONE);
		}
		else
		{
            filterButton.setVisibility(View.VISIBLE);

            // The "on" icon marks that a category or country filter is stored.
            filterButton.setImageResource(TextUtils.isEmpty(activity.settings.newCategory) && TextUtils.isEmpty(activity.settings.countryFilter) ?
                    R.drawable.ic_filter : R.drawable.ic_filter_on);
        }

		if (favoritesMode)
		{
			activity.setTitleText(getString(R.string.favorites));
			statusView.setVisibility(View.GONE);

			// A pending search text moves into query and is emptied, so runSearch lists every
			// favorite instead of searching.
			if (searchText.length() > 0)
			{
				query = searchText;
				searchText = "";
			}

			runSearch();
		}
		else if (historyMode)
		{
			activity.setTitleText(getString(R.string.history_entries));
			statusView.setVisibility(activity.settings.history.size() == 0 ? View.GONE : View.VISIBLE);

			if (activity.settings.history.size() > 0)
			{
				statusText.setText(R.string.clear_history);
				cancelButton.setVisibility(View.VISIBLE);
			}

			loadHistory();
		}
		else
		{
			// In normal mode query leads and searchText follows, so clearing query clears the
			// search.
			searchText = query;
			statusView.setVisibility(TextUtils.isEmpty(searchText) ? View.GONE : View.VISIBLE);

			if (!TextUtils.isEmpty(searchText))
			{
				statusText.setText(searchText);
				cancelButton.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(activity.settings.newCategory) && TextUtils.isEmpty(activity.settings.countryFilter))
			{
				// "search result" is chosen only while a query is displayed, that is with a
				// non-empty search.
				if (!TextUtils.isEmpty(searchText))
				{
					activity.setTitleText(getString(R.string.search_result));
				}
				else
				{
					activity.setTitleText(getString(R.string.all_food_list));
				}
			}
			else
			{
				activity.setTitleText(getString(R.string.filtered_list));
			}

			runSearch();

			// Restores the row saved by onPause, after the new adapter is in place.
			listView.setSelectionFromTop(savedScrollPosition, 0);
		}

		activity.updateUi();
	}

	/**
	 * Queries the food list for favorites or normal mode. The stored sort 0 to 7 maps to a column,
	 * with values above 3 meaning descending: e.g. 5 becomes 1 with invert, giving "name DESC".
	 * Category and country filters become IN clauses joined by AND. Without search text it queries
	 * all foods, or only favorite ids; with text it queries the suggestion URI with the text
	 * appended. Rows fill a fresh SearchResultAdapter, with a message row when none come back.
	 */
	void runSearch()
	{
		String column = "gi";

		boolean invert = false;
		int sortMode = activity.settings.sort;

		if (sortMode > 3)
		{
			invert = true;
			sortMode -= 4;
		}

		if (sortMode == 0)
		{
			column = "gi";
		}
		else if (sortMode == 1)
		{
			column = "name";
		}
		else if (sortMode == 2)
		{
			column = "cntry";
		}
		else
		{
			column = "pcid";
		}

		String sortString = column + (invert ? " DESC" : " ASC");
		String selection;

		// An empty filter string means no restriction, so its clause is left out.
		if (activity.settings.newCategory.length() == 0)
		{
			selection = "";
		}
		else
		{
			selection = "pcid in (" + activity.settings.newCategory + ")";
		}

		if (selection.length() == 0)
		{
			selection = activity.settings.countryFilter.length() == 0 ? "" : "cntry in (" + activity.settings.countryFilter + ")";
		}
		else
		{
			selection += (activity.settings.countryFilter.length() == 0 ? "" : " AND cntry in (" + activity.settings.countryFilter + ")");
		}

		final Cursor cursor;

		// query may be null from an intent without a query extra, and refresh copies it here.
		if (searchText == null)
		{
			searchText = "";
		}

		if (searchText.length() == 0) // отображение без поиска
		{
			// Aliases gi and name to the suggestion column names, so rows from both query paths
			// are read with the same names below.
			String[] projection =
							{
									"_id",
									"gi AS " + SearchManager.SUGGEST_COLUMN_TEXT_2, // гликемический коэффициент
									"name AS " + SearchManager.SUGGEST_COLUMN_TEXT_1, // имя текущего продукта
									"cntry", // страна происхождения
									"pcid", // категория текущего продукта
							};

			if (favoritesMode)
			{
				// An empty favorites set uses a condition that matches no row.
				if (activity.settings.favorites.size() == 0)
				{
					selection = "0 = 1";
				}
				else
				{
					// Builds e.g. "_id in (3,7)" for keys 3 and 7, skipping blank keys. If every
					// key is blank, cutting the last character leaves "_id in )", which the check
					// below swaps for the no-match condition.
					String keysString = "_id in (";

					for (String k: activity.settings.favorites)
					{
						if (k.length() > 0)
						{
							keysString += k + ",";
						}
					}

					keysString = keysString.substring(0, keysString.length() - 1) + ")";

					if (keysString.contains("in )"))
					{
						keysString = "0 = 1";
					}

					selection = keysString;
				}
			}

			cursor = activity.getContentResolver().query(GIFoodsProvider.CONTENT_URI, projection, selection, null, sortString);
		}
		else
		{
			Uri uri = Uri.withAppendedPath(GIFoodsProvider.SEARCH_SUGGEST_URI, searchText);
			cursor = activity.getContentResolver().query(uri, null, selection, null, sortString);
		}

		// A fresh adapter on every run. SearchResultClickListener reads searchAdapter, so the
		// adapter field and the list adapter must be replaced together.
		searchAdapter = new SearchResultAdapter(this, activity, R.layout.search_item);

		// A null cursor and an empty one both give the message row.
		if (cursor == null)
		{
			addNoResultItem(searchText);
		}
		else
		{
			if (cursor.moveToFirst())
			{
				do
				{
					GIFoodInfo foodItem = new GIFoodInfo();
					foodItem._id = cursor.getInt(cursor.getColumnIndex("_id"));
					foodItem.CatId = cursor.getInt(cursor.getColumnIndex("pcid"));
					foodItem.Country = cursor.getString(cursor.getColumnIndex("cntry"));
					foodItem.GI = cursor.getInt(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
					foodItem.Name = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));

					searchAdapter.add(foodItem);
				}
				while (cursor.moveToNext());
			}
			else
			{
				addNoResultItem(searchText);
			}

			// Closed after the rows are copied, so the adapter holds plain objects only.
			cursor.close();
		}

		listView.setAdapter(searchAdapter);
		listView.setOnItemClickListener(new SearchResultClickListener(this));
	}

    /**
     * Builds and shows the filter dialog. Each panel is filled only when it has no children: an
     * all box first, then one box per category index from 1 or per country from the database, each
     * labeled with its item count, then the boxes matching the stored filter are checked. The
     * dialog can't be dismissed by a touch outside it.
     */
    final void showFilterDialog()
    {
        final AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.setContentView(R.layout.drawer);
        dialog.setTitle(R.string.food_filter);

        final LinearLayout catPanel = (LinearLayout) dialog.findViewById(R.id.catPanel);

        dialog.findViewById(R.id.t_filter_cat).setOnClickListener(new CategoryToggleClickListener(this, dialog));
        dialog.findViewById(R.id.t_filter_cntry).setOnClickListener(new CountryToggleClickListener(this, dialog));

        FoodDatabase db = new FoodDatabase(activity);

        if (catPanel.getChildCount() == 0)
        {
            ArrayList<GroupItem> cat = DBTools.getCats(db);
            allCategoriesBox = new AppCompatCheckBox(activity);
            allCategoriesBox.setText(R.string.all_categories);
            styleFilterBox(allCategoriesBox);

            allCategoriesBox.setOnCheckedChangeListener(new AllCategoriesCheckListener(this));
            catPanel.addView(allCategoriesBox);
            final CategoryCheckListener listener = new CategoryCheckListener(this);

            for (int i = 1; i < GiDisplayTables.categoryNames.length; i++)
            {
                categoryBoxes[i] = new AppCompatCheckBox(activity);
                String t = "!";

                // Counts come from DBTools.getCats in category order; a category beyond the
                // returned list shows "!" instead of a count.
                if (cat.size() >= i)
                {
                    t = "" + cat.get(i - 1).count;
                }

                categoryBoxes[i].setText("(" + t + ") " + activity.getString(GiDisplayTables.categoryNames[i]));
                styleFilterBox(categoryBoxes[i]);

                categoryBoxes[i].setOnCheckedChangeListener(listener);
                catPanel.addView(categoryBoxes[i]);
            }

            // An empty stored filter means all categories, and checking the all box fires its
            // listener, which checks every category box too. Otherwise each number in the list
            // checks that box; a bad entry is printed and skipped.
            if (activity.settings.newCategory.length() == 0)
            {
                allCategoriesBox.setChecked(true);
            }
            else
            {
                String[] arr = activity.settings.newCategory.split(",");

                for (int i = 0; i < arr.length; i++)
                {
                    try
                    {
                        categoryBoxes[Integer.parseInt(arr[i])].setChecked(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        ArrayList<GroupItem> cntrs = DBTools.getCntrs(db);

        final LinearLayout cntryPanel = (LinearLayout) dialog.findViewById(R.id.cntryPanel);

        if (cntryPanel.getChildCount() == 0)
        {
            // countryNames is refilled with every country name from the database, in
            // countryBoxes order, so a name's index is its box index.
            countryBoxes = new CheckBox[cntrs.size()];
            countryNames.clear();

            for (int i = 0; i < cntrs.size(); i++)
            {
                countryNames.add(cntrs.get(i).name);
            }

            allCountriesBox = new AppCompatCheckBox(activity);
            allCountriesBox.setText(R.string.all_countries);
            styleFilterBox(allCountriesBox);

            allCountriesBox.setOnCheckedChangeListener(new AllCountriesCheckListener(this));
            cntryPanel.addView(allCountriesBox);
            final UncheckOnChangeListener listener = new UncheckOnChangeListener(this);

            for (int i = 0; i < countryNames.size(); i++)
            {
                countryBoxes[i] = new AppCompatCheckBox(activity);

                String country = countryNames.get(i);

                // A blank name is shown as not_known but keeps its raw value as tag, so the stored
                // filter still matches it.
                if (TextUtils.isEmpty(country))
                {
                    country = getString(R.string.not_known);
                }

                country = "(" + cntrs.get(i).count + ") " + country;

                if (country.length() == 0)
                {
                    country = getString(R.string.not_known);
                }

                countryBoxes[i].setText(country);
                styleFilterBox(countryBoxes[i]);

                // The tag carries the raw name that applyFilters quotes into the country filter.
                countryBoxes[i].setTag(countryNames.get(i));
                countryBoxes[i].setOnCheckedChangeListener(listener);
                cntryPanel.addView(countryBoxes[i]);
            }

            // As with categories, checking the all box here also checks every country box through
            // its listener.
            if (activity.settings.countryFilter.length() == 0)
            {
                allCountriesBox.setChecked(true);
            }
            else
            {
                // The stored filter looks like 'A','B'; cutting the outer quotes and splitting on
                // ',' with its quotes yields raw names. A name not in the list gives index -1,
                // whose exception is printed and skipped.
                String[] arr = activity.settings.countryFilter.substring(1, activity.settings.countryFilter.length() - 1).split("','");

                for (int i = 0; i < arr.length; i++)
                {
                    try
                    {
                        countryBoxes[countryNames.indexOf(arr[i])].setChecked(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new FilterCancelListener(this));
        dialog.show();
    }

	/**
	 * Turns on the options menu so the sort items are created and handled here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.search, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Caches the activity and the views that refresh and the listeners use. The filter icon is set
	 * here as well, to match the stored filters before the first refresh.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		activity = (ActivityMain) getActivity();
		rootView = inflater.inflate(R.layout.search, container, false);

		statusView = rootView.findViewById(R.id.search_status);
		listView = (ListView) rootView.findViewById(android.R.id.list);

		cancelButton = rootView.findViewById(R.id.s_cancel);
		cancelButton.setOnClickListener(new ClearSearchClickListener(this));

		statusText = (TextView) rootView.findViewById(R.id.s_text);
        filterButton = (FloatingActionButton) rootView.findViewById(R.id.img_filter);

        filterButton.setImageResource(TextUtils.isEmpty(activity.settings.newCategory) && TextUtils.isEmpty(activity.settings.countryFilter) ?
                    R.drawable.ic_filter : R.drawable.ic_filter_on);

		filterButton.setOnClickListener(new FilterButtonClickListener(this));
		return rootView;
	}

	/**
	 * Maps each of the eight sort items to the stored order 0 to 7, where a descending item is its
	 * ascending value plus 4, saves it, refreshes the list and rebuilds the menu so
	 * onPrepareOptionsMenu checks the new item. Other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.sort_e:
			case R.id.sort_n:
			case R.id.sort_cou:
			case R.id.sort_cat:
			case R.id.sort_e_inv:
			case R.id.sort_n_inv:
			case R.id.sort_cou_inv:
			case R.id.sort_cat_inv:
			{
                int order;

                switch (item.getItemId())
                {
                    case R.id.sort_e:
                        order = 0;
                        break;
                    case R.id.sort_e_inv:
                        order = 4;
                        break;
                    case R.id.sort_n:
                        order = 1;
                        break;
                    case R.id.sort_n_inv:
                        order = 5;
                        break;
                    case R.id.sort_cat:
                        order = 3;
                        break;
                    case R.id.sort_cat_inv:
                        order = 7;
                        break;
                    case R.id.sort_cou:
                        order = 2;
                        break;
                    case R.id.sort_cou_inv:
                        order = 6;
                        break;
                    default:
                        order = 0;
                        break;
                }

                setSortOrder(order);
				refresh();
				activity.supportInvalidateOptionsMenu();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the scroll position only for the normal list; history and favorites are not restored.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		if (historyMode)
		{
			return;
		}

		if (!favoritesMode) // запомнить позицию на которой остановились для обычного списка
		{
			savedScrollPosition = listView.getFirstVisiblePosition();
		}
	}

	/**
	 * Checks the menu item matching the stored sort value; a value outside 0 to 7 checks nothing.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		if (activity.settings.sort == 0)
		{
			menu.findItem(R.id.sort_e).setChecked(true);
		}
		else if (activity.settings.sort == 1)
		{
			menu.findItem(R.id.sort_n).setChecked(true);
		}
		else if (activity.settings.sort == 2)
		{
			menu.findItem(R.id.sort_cou).setChecked(true);
		}
		else if (activity.settings.sort == 3)
		{
			menu.findItem(R.id.sort_cat).setChecked(true);
		}
		else if (activity.settings.sort == 4)
		{
			menu.findItem(R.id.sort_e_inv).setChecked(true);
		}
		else if (activity.settings.sort == 5)
		{
			menu.findItem(R.id.sort_n_inv).setChecked(true);
		}
		else if (activity.settings.sort == 6)
		{
			menu.findItem(R.id.sort_cou_inv).setChecked(true);
		}
		else if (activity.settings.sort == 7)
		{
			menu.findItem(R.id.sort_cat_inv).setChecked(true);
		}
	}

	/**
	 * The activity is fetched again if onCreateView has not set it, then the list is redrawn on
	 * every resume.
	 */
	@Override
    public void onResume()
	{
		super.onResume();

		if (activity == null)
		{
			activity = (ActivityMain) getActivity();
		}

        refresh();
	}

	/**
	 * Each setter writes into the activity settings and saves them to the default shared
	 * preferences at once, so runSearch and later launches see the value.
	 */
	void setCategoryFilter(String category)
	{
		activity.settings.newCategory = category;
		activity.settings.saveSettings(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
	}

	void setCountryFilter(String country)
	{
		activity.settings.countryFilter = country;
		activity.settings.saveSettings(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
	}

	void setSortOrder(int order)
	{
		activity.settings.sort = order;
		activity.settings.saveSettings(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()));
	}

	/**
	 * Common look for every filter box: text size from the text_filter dimension in pixels, two
	 * lines, cut with an ellipsis at the end.
	 */
	private void styleFilterBox(CheckBox box)
	{
		box.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_filter));
		box.setEllipsize(TextUtils.TruncateAt.END);
		box.setLines(2);
	}

	/**
	 * Shows or hides a dialog panel and sets its arrow, right when collapsed and down when open.
	 * isShown is false when any parent is hidden, so such a panel is treated as collapsed and made
	 * visible.
	 */
	final void toggleSection(AppCompatDialog dialog, int sectionId, int toggleId)
	{
		View section = dialog.findViewById(sectionId);
		ImageView target = (ImageView) dialog.findViewById(toggleId);

		if (section.isShown())
		{
			section.setVisibility(View.GONE);
			target.setImageResource(R.drawable.toggle_right);
		}
		else
		{
			section.setVisibility(View.VISIBLE);
			target.setImageResource(R.drawable.toggle_down);
		}
	}
}
