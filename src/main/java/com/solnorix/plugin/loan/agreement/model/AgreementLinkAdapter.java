/*
 * Presents a list of AgreementLink through AgreementList. The three getters each fetch the item at
 * a position and return one of its fields: name, url or suffix. The prefix field is never read
 * here. A field that is null is returned as null, and the list is handed unchanged to the
 * superclass constructor.
 */
package com.solnorix.plugin.loan.agreement.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.utils.agreement.AgreementList;

import java.util.List;

public class AgreementLinkAdapter extends AgreementList<AgreementLink> {

    public AgreementLinkAdapter(List<AgreementLink> list) {
        super(list);
    }

    @Override
    public String getName(int position) {
        AppMethodBeat.i(2070);
        AppMethodBeat.i(666608);
        String name = getItem(position).name;
        AppMethodBeat.o(666608);
        AppMethodBeat.o(2070);
        return name;
    }

    @Override
    public String getUrl(int position) {
        AppMethodBeat.i(2071);
        AppMethodBeat.i(666609);
        String url = getItem(position).url;
        AppMethodBeat.o(666609);
        AppMethodBeat.o(2071);
        return url;
    }

    @Override
    public String getSuffix(int position) {
        AppMethodBeat.i(2072);
        AppMethodBeat.i(666610);
        String suffix = getItem(position).suffix;
        AppMethodBeat.o(666610);
        AppMethodBeat.o(2072);
        return suffix;
    }
}
