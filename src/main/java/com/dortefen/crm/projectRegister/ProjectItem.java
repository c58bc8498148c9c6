/*
 * Read-only project row data: id, name and timesheet hours as text. The no-argument form uses an
 * empty id and name with timesheet "0"; the activity treats a null timesheet as "0".
 */
package com.dortefen.crm.projectRegister;

public class ProjectItem {
    private String projectId;
    private String projectName;
    private String timesheet;

    public ProjectItem() {
        this("", "", "0");
    }

    public ProjectItem(String projectId, String projectName, String timesheet) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.timesheet = timesheet;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getTimesheet() {
        return this.timesheet;
    }
}
