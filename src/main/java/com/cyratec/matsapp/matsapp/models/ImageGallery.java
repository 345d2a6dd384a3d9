/*
 * Holds one gallery image entry as four mutable strings: an id, a tenant id, a file name and a
 * title, behind unchecked accessors and Java-serializable.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

public class ImageGallery implements Serializable {
    String imageTenantId;
    /**
     * The accessor names copy these snake_case field names, so renaming a field also means
     * renaming the public methods that callers use.
     */
    String tenant_id;
    String image_file_name;
    String image_title;

    public String getImageTenantId() {
        return imageTenantId;
    }

    public void setImageTenantId(String imageTenantId) {
        this.imageTenantId = imageTenantId;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getImage_file_name() {
        return image_file_name;
    }

    public void setImage_file_name(String image_file_name) {
        this.image_file_name = image_file_name;
    }

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }
}
