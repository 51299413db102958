package app.resultxml;

public class SkuEntry
{
    public String name;
    public String xmlFileName;
    public String modelPrefix;

    public String sku;

    public String getName() {
        return name;
    }

    public String getXmlFileName() {
        return xmlFileName;
    }

    public boolean matchesModel(String model2)
    {
        // The model matches by prefix, so one prefix can cover several models. The SKU must match
        // exactly.
        return model2.startsWith(modelPrefix);
    }

    public boolean matchesSku(String sku2) {
        return sku.equals(sku2);
    }
}
