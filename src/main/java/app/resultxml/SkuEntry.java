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

    public boolean matchesModel(String modelName)
    {
        // The model matches by prefix, so one prefix can cover several models. The SKU must match
        // exactly.
        return modelName.startsWith(modelPrefix);
    }

    public boolean matchesSku(String skuCode) {
        return sku.equals(skuCode);
    }
}
