/*
 * Provides a nested JobType entry holding an id, a description and an active status as strings;
 * the outer class itself has no fields.
 */
package com.quadalia.saralrozgar.dataObjects;

public class JobTypeDataHolder {

    public static class JobType {
        private String id;
        private String description;
        /**
         * activeStatus is a String, so its values are whatever the caller stores; nothing maps it
         * to a boolean.
         */
        private String activeStatus;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }
        public void setDescription(String description) {
            this.description = description;
        }

        public String getActiveStatus() {
            return activeStatus;
        }
        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }
    }
}
