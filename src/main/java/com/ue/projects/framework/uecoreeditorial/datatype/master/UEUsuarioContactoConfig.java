/*
 * Holds two contact strings with getters and setters and passes them between Android components as
 * a Parcelable.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UEUsuarioContactoConfig implements Parcelable {

    /**
     * Android rebuilds instances through the protected Parcel constructor and allocates typed
     * arrays with this creator.
     */
    public static final Creator<UEUsuarioContactoConfig> CREATOR = new Creator<UEUsuarioContactoConfig>() {
        @Override
        public UEUsuarioContactoConfig createFromParcel(Parcel in) {
            return new UEUsuarioContactoConfig(in);
        }

        @Override
        public UEUsuarioContactoConfig[] newArray(int size) {
            return new UEUsuarioContactoConfig[size];
        }
    };
    private String mEquipoMoviles;
    private String mAtencionCliente;


    public UEUsuarioContactoConfig() {
    }

    /**
     * Takes mAtencionCliente first, which is the reverse of the order the parcel uses, so this
     * argument order is no guide to the parcel layout.
     */
    public UEUsuarioContactoConfig(String atencionCliente, String equipoMoviles) {
        this.mAtencionCliente = atencionCliente;
        this.mEquipoMoviles = equipoMoviles;
    }

    public String getAtencionCliente() {
        return mAtencionCliente;
    }

    public void setAtencionCliente(String atencionCliente) {
        mAtencionCliente = atencionCliente;
    }

    public String getEquipoMoviles() {
        return mEquipoMoviles;
    }

    public void setEquipoMoviles(String equipoMoviles) {
        mEquipoMoviles = equipoMoviles;
    }


    @Override
    public String toString() {
        return "UEUsuarioContactoConfig{" +
                "mAtencionCliente='" + mAtencionCliente + '\'' +
                ", mEquipoMoviles='" + mEquipoMoviles + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mEquipoMoviles is written first and mAtencionCliente second. Reordering these lines
        // without the reads in the Parcel constructor would swap the two values after a round
        // trip.
        dest.writeString(this.mEquipoMoviles);
        dest.writeString(this.mAtencionCliente);
    }

    /**
     * Reads in the same order writeToParcel writes: mEquipoMoviles first, then mAtencionCliente.
     */
    protected UEUsuarioContactoConfig(Parcel in) {
        this.mEquipoMoviles = in.readString();
        this.mAtencionCliente = in.readString();
    }
}
