/*
 * Shows a web site's experiences page in a WebView with a progress bar, choosing the Spanish,
 * English or French version from the device's display language. onCreateView inflates the layout,
 * attaches both inner clients, loads the address and makes Back walk the WebView history before
 * closing the activity. The view client injects a script that hides four page elements while
 * resources load and again on finish, and it keeps followed links inside this WebView. The chrome
 * client fills the shared pb bar during loading, and the view client hides it when a page is done.
 */
package com.renvino.sevillamovingapp.ui.experiencias;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.renvino.sevillamovingapp.R;

import java.util.Locale;

public class ExperienciasFragment extends Fragment {
    /**
     * The nested clients and key listener use this instance's view from onCreateView.
     */
    public WebView wb;
    View root;
    /**
     * Looked up in onCreateView; the inner clients show, fill and hide it, so it must be set
     * before loadUrl runs.
     */
    public ProgressBar pb;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ExperienciasViewModel experienciasViewModel =
                ViewModelProviders.of(this).get(ExperienciasViewModel.class);

        root = inflater.inflate(R.layout.fragment_experiencias, container, false);
        wb = root.findViewById(R.id.webViewExp);
        pb=root.findViewById(R.id.progressBarraExp);

        // Compared exactly with the language's own name: "español" loads the experiencias page,
        // "english" the experiences page with lang=en, "français" the experiences-fr page with
        // lang=fr, and any other name, such as "Deutsch", the English page.
        String language = Locale.getDefault().getDisplayLanguage();
        String url;
        switch (language){
            case "español":
                url = "https://agency.example/servicios/experiencias/";
                break;
            case "english":
                url = "https://agency.example/services/experiences/?lang=en";
                break;
            case "français":
                url = "https://agency.example/services/experiences-fr/?lang=fr";
                break;
            default:
                url = "https://agency.example/services/experiences/?lang=en";
                break;
        }

        wb.setWebViewClient(new WebViewClient());
        // Needed for the javascript: URLs the view client loads to hide page elements.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebChromeClient(new MyWebChromeClient());
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.loadUrl(url);

        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the down event of Back only, so one press steps back once.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (wb.canGoBack()) {
                        wb.goBack();
                    } else {
                        // No history left: close the activity
                        getActivity().finish();
                    }
                    // Returning true in both branches consumes Back; other keys return false and
                    // keep their normal handling.
                    return true;
                }
                return false;
            }
        });

        return root;
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            // Defines and calls a function that hides the first element of four class lists in
            // turn; it stops at the first class with no element yet, so running it on each
            // resource load lets later hides succeed once the page has built those elements.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onLoadResource(view, url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.println(Log.ASSERT, "ERROR", error.getDescription().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the superclass's default handling, which cancels the load, and then only logs
            // the error.
            super.onReceivedSslError(view, handler, error);
            Log.println(Log.ASSERT, "ERROR1", error.toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.println(Log.ASSERT, "ERROR!", String.valueOf(errorResponse.getStatusCode()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the followed link in this same WebView; true marks the load as handled so
                // no other app opens it.
                view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Repeats the hiding script on the fully loaded page, then hides the progress bar.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onPageFinished(view, url);
            pb.setVisibility(View.GONE);

        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs 0 to 100; each call shows the bar again so it reappears for later
            // navigations after onPageFinished hid it.
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);
        }
    }
}
