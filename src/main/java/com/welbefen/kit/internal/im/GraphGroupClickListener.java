/*
 * Handles a click by opening GraphGroupConversationActivity for the graph captured at
 * construction, passing the graph's id in the "intent_graph_id" extra.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.im.ConversationGraph;
import com.welbefen.kit.internal.contact.GraphGroupConversationActivity;

class GraphGroupClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    /**
     * Held by reference, so the id sent is read at click time rather than at construction.
     */
    final ConversationGraph graph;

    GraphGroupClickListener(ConversationActivity activity, ConversationGraph graph) {
        this.activity = activity;
        this.graph = graph;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GraphGroupConversationActivity.class);
        intent.putExtra("intent_graph_id", graph.getId());
        activity.startActivity(intent);
    }
}
