/*
 * Defines PictureLibrary.GetPictureDateListV2, a single-result call that wraps the whole response
 * node in one PicDates object.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PicDates;
import jsonrpc.api.call.model.PictureModel$PictureDateFilterV2;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$GetPictureDateListV2 extends AbstractCall
{
    public PictureLibrary$GetPictureDateListV2()
    {
    }

    public PictureLibrary$GetPictureDateListV2(Integer year ,Integer month,PictureModel$PictureDateFilterV2 filterV2)
    {
        // Parameters go in as year, timezone (always null), month and filter; the no-argument
        // constructor sends none of them.
        addParameter("year", year);
        addParameter("timezone",(Integer) null);
        addParameter("month", month);
        addParameter("filter", filterV2);
    }

    @Override
    protected final Object parseResult(JsonNode jsonNode) {
        return new PictureModel$PicDates(jsonNode);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureDateListV2";
    }
}
