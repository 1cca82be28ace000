/*
 * Shows a web site's shopping-cart page in a WebView with a progress bar, picking a Spanish,
 * English or French address from the device's display language. onCreateView wires up the views,
 * attaches the two inner clients before loading, and routes Back through the page history. The
 * view client runs a script that hides four page elements on every resource load and again when
 * the page finishes, and it keeps followed links in the same WebView. Both clients share the pb
 * field: one shows and fills the bar, the other hides it on finish.
 */
package com.renvino.sevillamovingapp.ui.carrito;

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

public class CarritoFragment extends Fragment {
    /**
     * The nested clients and key listener reach this instance's view from onCreateView.
     */
    public WebView wb;
    View root;
    /**
     * Set in onCreateView before the first load; both inner clients act on it.
     */
    public ProgressBar pb;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        CarritoViewModel carritoViewModel =
                ViewModelProviders.of(this).get(CarritoViewModel.class);

        root = inflater.inflate(R.layout.fragment_carrito, container, false);
        wb = root.findViewById(R.id.webViewCarrito);
        pb=root.findViewById(R.id.progressBarraCarrito);

        // Matched exactly against the language's name in its own language: a Spanish locale gives
        // "español" and the carrito page, a French one gives "français" and the panier page, and
        // any other name, such as "Deutsch", falls to the English cart address.
        String language = Locale.getDefault().getDisplayLanguage();
        String url;
        switch (language){
            case "español":
                url = "https://agency.example/carrito/";
                break;
            case "english":
                url = "https://agency.example/cart/?lang=en";
                break;
            case "français":
                url = "https://agency.example/panier/?lang=fr";
                break;
            default:
                url = "https://agency.example/cart/?lang=en";
                break;
        }

        wb.setWebViewClient(new WebViewClient());
        // JavaScript must be on for the hiding script that the view client injects through
        // javascript: URLs.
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
                    // Back is consumed in both branches; any other key returns false so normal
                    // handling goes on.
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
            // Defines and runs a function that hides the first element of each of four class
            // lists. The hides run in order and stop at the first class with no element yet, so
            // repeating this on each resource load lets the later ones take effect once the page
            // has built those elements.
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
            // The superclass call keeps the default handling, which cancels the load; the error is
            // only logged.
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
            // Followed links stay in this WebView; returning true tells the system the load is
            // already handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs the same hiding script once more on the finished page, before the bar is
            // hidden.
            wb.loadUrl("javascript:function ocultarElementos() { document.getElementsByClassName('i-trigger')[0].style.display='none'; document.getElementsByClassName('grecaptcha-badge')[0].style.display='none'; document.getElementsByClassName('fusion-header-v3 fusion-logo-alignment fusion-logo-left fusion-sticky-menu-1 fusion-sticky-logo-1 fusion-mobile-logo-1  fusion-mobile-menu-design-flyout fusion-header-has-flyout-menu')[0].style.display='none';  document.getElementsByClassName('fusion-footer')[0].style.display='none';  } ocultarElementos(); ");
            super.onPageFinished(view, url);
            pb.setVisibility(View.GONE);

        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setVisibility(View.VISIBLE);
            // Each update, from 0 to 100, shows the bar again so a new navigation is visible after
            // onPageFinished hid it.
            pb.setProgress(newProgress);
        }
    }
}
