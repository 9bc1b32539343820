/*
 * Supplies the FAQ list data. createQuestions yields one map per group, and createAnswers yields a
 * one-entry child list per group, keyed so the "question" and "answer" values fill R.id.text in
 * their item layouts. The question and answer arrays are parallel by index. removeItem drops the
 * API entry from both arrays when no API documentation URL is configured, which keeps them
 * aligned. getLanguageParam appends a language query to help links.
 */
package net.galtarel.ui.help.questions;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import com.teacapps.barcodescanner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.camera.util.ConfigKey;
import app.camera.util.LocaleUtils;
import app.camera.util.StringUtils;

public class FrequentlyAskedQuestionsAdapter extends SimpleExpandableListAdapter {

    /**
     * Each key array pairs with the id array after it. Both item layouts put their single value
     * into R.id.text.
     */
    private static final String[] questionKey = new String[]{"question"};
    private static final int[] questionIds = new int[]{R.id.text};
    private static final String[] answerKey = new String[]{"answer"};
    private static final int[] answerIds = new int[]{R.id.text};
    /**
     * Read once when the class loads. An empty value makes removeItem hide the API question and
     * its answer.
     */
    private static final String apiDocumentationUrl = ConfigKey.API_DOCUMENTATION_URL.getString();

    FrequentlyAskedQuestionsAdapter(Context context) {
        super(context,
                createQuestions(context),
                R.layout.list_item_faq_question,
                questionKey,
                questionIds,
                createAnswers(context),
                R.layout.list_item_faq_answer,
                answerKey,
                answerIds);
    }

    private static List createAnswers(Context context) {
        // The length must match the question array in createQuestions, because answer n belongs to
        // question n.
        String[] answers = new String[11];

        answers[0] = context.getString(R.string.answer_how_can_i_get_a_refund_of_my_purchase,
                context.getString(R.string.title_pro_version), "Sample Vendor Ltd", "https://support.google.com/googleplay/answer/7205930" + getLanguageParam(context));
        answers[1] = context.getString(R.string.answer_how_can_i_see_prices, context.getString(R.string.title_action_search_product_on_the_web));
        answers[2] = context.getString(R.string.answer_qr_code_not_work);
        answers[3] = context.getString(R.string.answer_what_does_barcode_country_mean);
        answers[4] = context.getString(R.string.answer_scan_pdf, "https://support.google.com/android/answer/9075928" + getLanguageParam(context));
        answers[5] = context.getString(R.string.answer_bad_translation, context.getString(R.string.summary_feedback));
        answers[6] = context.getString(R.string.answer_does_the_app_have_an_api, apiDocumentationUrl);
        answers[7] = context.getString(R.string.answer_do_you_offer_an_sdk);
        answers[8] = context.getString(R.string.answer_can_i_get_a_customized_version_of_the_app);
        answers[9] = context.getString(R.string.answer_what_are_custom_tabs, "https://developer.chrome.com/multidevice/android/customtabs");
        answers[10] = context.getString(R.string.answer_why_three_apps, context.getString(R.string.title_pro_version));

        // This is formatted with the same resource and URL as answers[6], so the string is equal
        // to that entry and removeItem can match it with equals.
        String[] answersFiltered = removeItem(answers, context.getString(R.string.answer_does_the_app_have_an_api, apiDocumentationUrl));

        ArrayList<List<Map<String, String>>> result = new ArrayList<>(answersFiltered.length);

        for (String answer : answersFiltered) {
            // Every group gets exactly one child, a one-entry map, because the adapter expects a
            // list of child maps per group.
            result.add(Collections.singletonList(Collections.singletonMap("answer", answer)));
        }

        return result;
    }

    private static List createQuestions(Context context) {
        String[] questions = new String[]{
                context.getString(R.string.question_how_do_i_get_a_refund_of_my_purchase),
                context.getString(R.string.question_how_can_i_see_prices),
                context.getString(R.string.question_qr_code_not_work),
                context.getString(R.string.question_what_does_barcode_country_mean),
                context.getString(R.string.question_scan_pdf),
                context.getString(R.string.question_bad_translation),
                context.getString(R.string.question_does_the_app_have_an_api),
                context.getString(R.string.question_do_you_offer_an_sdk),
                context.getString(R.string.question_can_i_get_a_customized_version_of_the_app),
                context.getString(R.string.question_what_are_custom_tabs, context.getString(R.string.title_chrome_custom_tabs_enabled)),
                context.getString(R.string.question_why_three_apps)
        };

        // This removes the API question under the same condition as the API answer, so groups and
        // children stay paired by index.
        String[] questionsFiltered = removeItem(questions, context.getString(R.string.question_does_the_app_have_an_api));

        ArrayList<Map<String, String>> result = new ArrayList<>(questionsFiltered.length);

        for (String question : questionsFiltered) {
            result.add(Collections.singletonMap("question", question));
        }

        return result;
    }

    /**
     * Builds the language query for help links. A locale with language "de" and country "AT" gives
     * "?hl=de-AT". An empty or non-two-letter country gives "?hl=de". An empty language gives "".
     */
    private static String getLanguageParam(Context context) {
        Locale locale = LocaleUtils.getLocale(context);
        String language = locale.getLanguage();
        if (StringUtils.isNotEmpty(language)) {
            String country = locale.getCountry();
            if (StringUtils.isNotEmpty(country) && country.length() == 2) {
                language = language + "-" + country;
            }
        }
        return StringUtils.isNotEmpty(language) ? "?hl=" + language : "";
    }


    // Drops the API entry when no API documentation URL is configured
    private static String[] removeItem(String[] array, String item) {
        // When a URL is configured, the array is returned unchanged and the API entry stays.
        if (StringUtils.isNotEmpty(apiDocumentationUrl)) {
            return array;
        }

        // Finds the index of the first equal entry. The two copies then skip only that index. With
        // 11 entries and a match at 6, indexes 0–5 are copied, then 7–10 move to 6–9, leaving 10
        // entries.
        int i = 0;
        for (; i < array.length; i++) {
            if (array[i].equals(item)) {
                break;
            }
        }
        int size = array.length - 1;
        String[] result = new String[size];

        System.arraycopy(array, 0, result, 0, i);
        System.arraycopy(array, i + 1, result, i, size - i);
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps answer rows from being selected. Groups can still be expanded.
        return false;
    }


}
