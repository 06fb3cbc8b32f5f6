/*
 * JAXB adapter that rounds every BigDecimal to three decimal places when writing XML. Values read
 * from XML pass through unchanged, so only outgoing values are rounded.
 */
package eu.weltedex.wp5.journeyplandatamodel.adapters;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Utility to format the decimal place in all outgoing XML
 */
public class BigDecimalAdapter extends XmlAdapter <BigDecimal, BigDecimal> {

    private final static int NUMBER_OF_SCALE = 3;

    @Override
    public BigDecimal marshal(BigDecimal v) throws Exception {
        // HALF_DOWN rounds a tie toward zero, so 1.2345 becomes 1.234 and 1.2346 becomes 1.235.
        // Shorter values are padded, so 1.2 becomes 1.200. A null value throws
        // NullPointerException.
        return v.setScale(NUMBER_OF_SCALE, RoundingMode.HALF_DOWN);
    }

    @Override
    public BigDecimal unmarshal(BigDecimal v) throws Exception {
        return v;
    }

}
