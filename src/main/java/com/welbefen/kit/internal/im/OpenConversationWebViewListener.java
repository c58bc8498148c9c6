/*
 * Opens ConversationWebViewActivity for one conversation graph, passing the graph's URL and title
 * under the extra keys that activity reads.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.im.ConversationGraph;

class OpenConversationWebViewListener implements View.OnClickListener {
    final ConversationGraph graph;
    final ConversationActivity activity;

    OpenConversationWebViewListener(ConversationActivity activity, ConversationGraph graph) {
        this.activity = activity;
        this.graph = graph;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ConversationWebViewActivity.class);
        intent.putExtra("conversation_webview_url", this.graph.getUrl());
        intent.putExtra("conversation_webview_title", this.graph.getTitle());
        // Only OCU conversations with a known owner add it under conversation_ocu; otherwise the
        // extra is left out.
        if (activity.conversation.isOCUConversation() && activity.ocuOwner != null)
            intent.putExtra("conversation_ocu", activity.ocuOwner);
        this.activity.startActivity(intent);
    }
}
