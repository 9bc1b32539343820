/*
 * Prints an encoded barcode by building a small HTML page and loading it into an off-screen
 * WebView. The page holds the optional subject as a heading, the full bitmap as an inline base64
 * PNG, and the parsed display text, one div per line. showCode builds and loads the page. Printing
 * waits for the WebView's onPageFinished callback, which passes the loaded view to printDocument,
 * so the system print dialog only ever receives a finished page. Any exception from building or
 * printing is caught and logged as a QrPrintException rather than thrown to the caller.
 */
package net.galtarel.ui.encode;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.barcode.ParsedResultHandler;
import app.camera.util.PngEncoder;

import com.teacapps.barcodescanner.R;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.UsageKey;

final class QrPrintHelper {

    /**
     * Keeps the WebView created by showCode referenced while the page loads; onPageFinished sets
     * it back to null once printing has been started.
     */
    private WebView webView;

    /**
     * Returns silently when the device has no print service or the WebView gives no adapter. The
     * job is named after the app, plus " - subject" when a subject exists, so subject "Wi-Fi"
     * gives "<app name> - Wi-Fi". PRINT_COUNT is counted only once print() has been called.
     */
    private void printDocument(final Context context, final WebView webView, String subject) {
        final PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            return;
        }
        final PrintDocumentAdapter printDocumentAdapter = webView.createPrintDocumentAdapter();
        if (printDocumentAdapter == null) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        String printJobName = subject == null ? appName : appName + " - " + subject;
        printManager.print(printJobName, printDocumentAdapter, new PrintAttributes.Builder().build());
        UsageKey.PRINT_COUNT.increment(context);
    }

    void showCode(final Activity activity, EncodeResult result) {
        try {
            webView = new WebView(activity);
            String displayContents = ParsedResultHandler.parse(result.getFormat(), result.getContents()).formatDisplayText(false, false, activity).toString();
            // Splitting on newlines lets each line of the display text become its own centered
            // div.
            String[] messages = displayContents.split("\n");

            // The image is embedded as a data URI, so the page needs no base URL or file access to
            // show it.
            String base64Image = PngEncoder.encode(result.createFullBitmap());
            final String subject = result.getSubject();
            StringBuilder html = new StringBuilder();
            html.append("<html><body><center style='position: fixed; left: 50%; top: 50%; transform: translate(-50%, -50%);'>");
            if (subject != null) {
                // The subject and each text line are HTML-escaped, so characters such as < or &
                // appear as text and are not read as markup.
                html.append("<h1>").append(TextUtils.htmlEncode(subject)).append("</h1>");
            }
            html.append("<p><img width='300' height='300' src='data:image/png;base64,").append(base64Image).append("'/></p>");
            for (String message : messages) {
                html.append("<div>").append(TextUtils.htmlEncode(message)).append("</div>");
            }
            html.append("</center></body></html>");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Skips printing when the activity is already finishing or destroyed, since
                    // the print dialog would need a live activity context.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }

                    try {
                        printDocument(activity, webView, subject);
                    } catch (Exception e) {
                        MyApp.logException(new QrPrintException(e));
                    }
                    QrPrintHelper.this.webView = null;
                }
            });
            // The base URL is null because the page is fully self-contained.
            webView.loadDataWithBaseURL(null, html.toString(), "text/HTML", "UTF-8", null);
        } catch (Exception e) {
            MyApp.logException(new QrPrintException(e));
        }
    }

}
