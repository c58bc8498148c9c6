/*
 * Handles the project-list response: dismisses the loading dialog, parses the JSON into the
 * activity's projects list, rebuilds the adapter's hours, refreshes the rows and shows the empty
 * state if no projects remain. refreshHours precedes notifyDataSetChanged so rebinding rows index
 * a correctly sized array.
 */
package com.dortefen.crm.projectRegister;

import com.dortefen.crm.http.volley.ResponseListener;

class ProjectListCallback implements ResponseListener {
    final ProjectRegisterActivity activity;

    ProjectListCallback(ProjectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.dismissLoadingDialog();
        activity.parseProjects(response);
        activity.adapter.refreshHours();
        activity.adapter.notifyDataSetChanged();
        if (activity.projects.size() == 0) {
            activity.showEmptyState();
        }
    }
}
