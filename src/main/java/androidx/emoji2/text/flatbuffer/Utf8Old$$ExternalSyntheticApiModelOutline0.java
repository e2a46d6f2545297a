/*
 * Static one-line helpers that each make one Android platform call: setting an EditorInfo's
 * content MIME types, or building a touch-delegate info, a collection-item-info builder or an ad
 * impression report request and returning it.
 */
package androidx.emoji2.text.flatbuffer;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final /* synthetic */ class Utf8Old$$ExternalSyntheticApiModelOutline0 {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m_2() {
    }

    /**
     * Assigns the caller's array reference directly, with no null check or copy here.
     */
    public static /* synthetic */ void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static /* synthetic */ AccessibilityNodeInfo.CollectionItemInfo.Builder m() {
        return new AccessibilityNodeInfo.CollectionItemInfo.Builder();
    }

    public static /* synthetic */ ReportImpressionRequest m(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
