/*
 * Reply to getProjectsByStatus, where message.projects lists Project records. Each record holds an
 * id, an int status, a URL, project and organization names and images, a description, and two
 * strings named primary and secondary.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResProject extends BaseResponse {

    public ProjectMessage message;


    public class ProjectMessage{
        public ArrayList<Project> projects;
    }

    public class Project{
        public int id;
        public String projectUrl;
        public int status;
        public String projectName;
        public String organizationName;
        public String description;
        public String projectImage;
        public String organizationImage;
        public String primary;
        public String secondary;
    }
}
