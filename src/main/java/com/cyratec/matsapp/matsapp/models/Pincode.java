/*
 * Holds one pincode entry as four strings behind unchecked accessors: its own id, the id of the
 * district it belongs to, a name and the code itself.
 */
package com.cyratec.matsapp.matsapp.models;

public class Pincode {

    String pincodeId;
    String districtId;
    String pincodeName;
    /**
     * The code is text, so leading zeros survive, and nothing here checks its length or its
     * digits.
     */
    String pincode;

    public String getPincodeId() {
        return pincodeId;
    }

    public void setPincodeId(String pincodeId) {
        this.pincodeId = pincodeId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getPincodeName() {
        return pincodeName;
    }

    public void setPincodeName(String pincodeName) {
        this.pincodeName = pincodeName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
