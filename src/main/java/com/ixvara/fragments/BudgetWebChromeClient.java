/*
 * Mirrors a WebView's page-load progress on the RailBudget fragment's progress bar, hiding the bar
 * when progress reaches 100 and showing it at any lower value.
 */
package com.ixvara.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BudgetWebChromeClient extends WebChromeClient {
    final RailBudget budget;

    BudgetWebChromeClient(RailBudget budget) {
        this.budget = budget;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            budget.progressBar.setVisibility(View.GONE);
        } else {
            budget.progressBar.setVisibility(View.VISIBLE);
        }

        budget.progressBar.setProgress(progress);
    }
}
